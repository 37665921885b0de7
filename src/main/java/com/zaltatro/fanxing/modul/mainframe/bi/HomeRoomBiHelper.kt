/*
 * Tracks which live rooms in a home-page list have been shown on screen and reports each newly
 * exposed room once as a scroll-show event. Callers pass the currently visible rooms and their
 * positions to reportRoomExpo, and widen a scrolled position range through recordScrollPosition.
 * reportRoomExpo then reports visible rooms not yet seen, plus unseen rooms inside that range, as
 * RoomExposureTask runnables posted through ThreadUtils. Reported ids are kept in a shared list
 * ordered newest first, plus a set for duplicate checks; buildExpoIdString reads these and
 * clearExpoRecords empties them. Remote switches and limits are read once, lazily, by loadConfig.
 */
package com.zaltatro.fanxing.modul.mainframe.bi

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.common.thread.ThreadUtils
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.utils.debug.LogConfig
import com.zaltatro.fanxing.allinone.watch.bi.RoomBiHelper
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo
import com.zaltatro.fanxing.modul.mainframe.helper.SafeRunnable
import com.zaltatro.fanxing.modul.playlist.preloading.CostTimeUtils

object HomeRoomBiHelper {
    private val TAG = HomeRoomBiHelper::class.java.simpleName
    /**
     * Set once loadConfig has copied the AppConstants values; the defaults below apply only until
     * the first getter runs.
     */
    private var configLoaded = false
    private var enabled = true
    private var maxRoomCount = 60
    private var expoRatio = 0.3
    /**
     * Cached pixel height of the bottom bar, looked up on first use in
     * findRealLastVisibleItemPosition; 0 means not loaded yet.
     */
    private var bottomBarHeight = 0
    private var extraEnabled = false
    /**
     * Reported room ids, newest first: reportCurrentExpo prepends each batch after recordExpoRooms
     * drops older copies of ids seen again, and buildExpoIdString reads a prefix of it.
     */
    private val expoRoomIdList = arrayListOf<Int>()
    /**
     * Ids already reported, checked before a room is queued so each id is reported once until
     * clearExpoRecords empties it.
     */
    private val expoRoomIdSet = hashSetOf<Int>()
    /**
     * Smallest and largest completely visible positions seen by recordScrollPosition since the
     * last collection; MAX_VALUE and MIN_VALUE mean nothing is recorded.
     */
    private var sScrollFirstPosition = Int.MAX_VALUE
    private var sScrollLastPosition = Int.MIN_VALUE

    /**
     * Reports one batch of rooms as scroll-show events, using the biPosition stamped on each room
     * just before the batch was posted.
     */
    class RoomExposureTask<T : CategoryBaseInfo>(
        private val reason: String,
        private val callback: ExposureCallback<T>,
        private val list: ArrayList<T>
    ) : SafeRunnable() {
        override fun execute() {
            CostTimeUtils.log(reason)
            // Only a CidExposureCallback supplies a room cid; when that is null or empty, the sub
            // cid is promoted to cid and the sub cid is dropped, so only one of the two is sent.
            var cid: String? = if (callback is CidExposureCallback<*>) callback.getRoomCid() else ""
            var subCid: String? = callback.getSubCid()
            if (cid.isNullOrEmpty()) {
                cid = subCid
                subCid = null
            }
            log("reportScrollRoomBi cid = $cid, subCid = $subCid")
            for (room in list) {
                // A room's biCid replaces cid for that room only; later rooms keep the shared cid.
                var roomCid = cid
                var roomSubCid = subCid
                if (!room.biCid.isNullOrEmpty()) {
                    roomCid = room.biCid
                    roomSubCid = null
                }
                // The extra payload is built per room from its stored biPosition and may be null.
                val plotElementInfo = callback.createRoomBiExtra(room, room.biPosition)
                RoomBiHelper.reportRoomEvent(
                    "fx_listpg_scroll_show",
                    RoomBiHelper.BI_SOURCE,
                    roomCid,
                    roomSubCid,
                    room,
                    -1,
                    room.biPosition,
                    room.kugouId,
                    room.roomId,
                    plotElementInfo
                )
            }

            CostTimeUtils.endCost("listRoomExposure($reason)", reason)
        }
    }
    /**
     * 是否开启曝光上报
     */
    @JvmStatic
    fun isBiEnabled(): Boolean {
        // Each of the four getters calls loadConfig first, so whichever runs first pulls every
        // setting from AppConstants.
        loadConfig()
        return enabled
    }

    /**
     * 支持上报的总数
     */
    @JvmStatic
    fun getMaxRoomCount(): Int {
        loadConfig()
        return maxRoomCount
    }

    /**
     * 曝光占比
     */
    @JvmStatic
    fun getExpoRatio(): Double {
        loadConfig()
        return expoRatio
    }

    /**
     * 是否开启优化后曝光逻辑
     */
    fun isExtraEnabled(): Boolean {
        loadConfig()
        return extraEnabled
    }

    /**
     * Copies the exposure settings from AppConstants on the first call only; configLoaded is never
     * cleared, so later changes to those values are not seen here.
     */
    private fun loadConfig() {
        if (!configLoaded) {
            enabled = AppConstants.isRoomExpoBiEnabled()
            maxRoomCount = AppConstants.getRoomExpoBiMaxCount()
            expoRatio = AppConstants.getRoomExpoBiRatio()
            extraEnabled = AppConstants.isRoomExpoBiExtraEnabled()

            configLoaded = true
        }
    }

    /**
     * 移除上报的房间id
     */
    @JvmStatic
    fun <T : CategoryBaseInfo> removeExpoRoom(
        roomId: Int,
        hasData: Boolean,
        roomList: MutableList<T>?
    ): Boolean {
        // Returns true only when the optimised path is on, the caller has data, the id has not
        // been reported, and the list is non-empty. In that case the first entry with that id is
        // removed, and true is returned even if no entry matched.
        if (!isExtraEnabled()) {
            return false
        }
        if (canExpose(hasData, roomId)) {
            if (roomList.isNullOrEmpty()) {
                return false
            }
            val iterator = roomList.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().roomId == roomId) {
                    iterator.remove()
                    break
                }
            }
            return true
        } else {
            return false
        }
    }

    @JvmStatic
    fun getRealLastVisibleItemPosition(
        endPosition: Int,
        manager: LinearLayoutManager?,
        recyclerView: RecyclerView?
    ): Int {
        // Delegates with compareBottomNav set, so the bottom bar height is subtracted by default.
        return getRealLastVisibleItemPosition(endPosition, manager, recyclerView, true)
    }

    /**
     * 获取最下面多列部分可见的最后一个position，如果判断根据都无法判断则返回原endPosition
     */
    @JvmStatic
    fun getRealLastVisibleItemPosition(
        endPosition: Int,
        manager: LinearLayoutManager?,
        recyclerView: RecyclerView?,
        compareBottomNav: Boolean
    ): Int {
        // Any exception while measuring views falls back to the caller's endPosition.
        try {
            val realLastPosition = findRealLastVisibleItemPosition(
                endPosition,
                manager,
                recyclerView,
                compareBottomNav
            )
            log("getRealLastVisibleItemPosition endPosition = $endPosition, findRealLastVisibleItemPosition = $realLastPosition")
            return realLastPosition
        } catch (t: Throwable) {
            log("getRealLastVisibleItemPosition error: ${t.message}")
            return endPosition
        }
    }

    /**
     * 获取最下面多列部分可见的最后一个position，如果判断根据都无法判断则返回原endPosition
     */
    private fun findRealLastVisibleItemPosition(
        endPosition: Int,
        manager: LinearLayoutManager?,
        recyclerView: RecyclerView?,
        compareBottomNav: Boolean
    ): Int {
        // Every path returns endPosition or a position before it, so the result is never larger
        // than endPosition.
        if (!isBiEnabled()) {
            return endPosition
        }
        if (manager == null || recyclerView == null) {
            return endPosition
        }
        val parentRect = Rect()
        val hasParent = recyclerView.getGlobalVisibleRect(parentRect)
        if (!hasParent) {
            return endPosition
        }
        val expoRatio = getExpoRatio()
        // A ratio outside (0, 1] is treated as unusable and leaves endPosition unchanged.
        if (expoRatio <= 0 || expoRatio > 1) {
            return endPosition
        }
        // Only the last row is examined. With 2 spans and endPosition 9, positions 8 and 9 are
        // checked. A plain LinearLayoutManager is treated as two columns.
        val spanCount = if (manager is GridLayoutManager) manager.spanCount else 2
        var visibleFirst = endPosition - (spanCount - 1)

        // endPosition is smaller than spanCount - 1, so there is no full last row to check.
        if (visibleFirst < 0) {
            return endPosition
        }
        if (bottomBarHeight <= 0) {
            bottomBarHeight =
                FanxingAppFacade.getApplication().getResources()
                    .getDimensionPixelOffset(R.dimen.fx_main_bottom_bar_not_top_shadow_height)
        }
        // Items whose bottom reaches this line may be partly hidden behind the bottom bar or below
        // the list's visible edge.
        var minVisibleBottom = parentRect.bottom - (if (compareBottomNav) bottomBarHeight else 0)
        for (i in visibleFirst..endPosition) {
            val item: View? = manager.findViewByPosition(i)
            if (item != null) {
                val rect = Rect()
                if (item.getGlobalVisibleRect(rect)) {
                    // Items ending above the line are fully visible and always pass.
                    if (rect.bottom >= minVisibleBottom) {
                        // With ratio 0.3 and a 100 px bar, a 300 px item whose visible rect is 150
                        // px tall is estimated at 50 px, below the 90 px needed, so the previous
                        // position is returned.
                        val estimateVisibleHeight =
                            rect.height() - (if (compareBottomNav) bottomBarHeight else 0)
                        val minVisibleHeight: Double = item.height * expoRatio
                        if (estimateVisibleHeight < minVisibleHeight) {
                            // The first short item in the row cuts the result just before it, so
                            // it and any later columns in that row are excluded.
                            return i - 1
                        }
                    }
                }
            }
        }
        // No item in the row fell short, or none could be found or measured.
        return endPosition
    }

    /**
     * 组装上报的id数组
     */
    @JvmStatic
    fun buildExpoIdString(): String {
        if (!isBiEnabled()) {
            return ""
        }
        if (expoRoomIdList.isEmpty()) {
            return ""
        }
        // The list is newest first, so this prefix holds the most recently reported ids: [5, 3, 9]
        // with a limit of 2 gives "5,3".
        val realSize = minOf(expoRoomIdList.size, getMaxRoomCount())
        if (realSize <= 0) {
            return ""
        }
        val realList = expoRoomIdList.subList(0, realSize)
        val builder = StringBuilder()
        for (roomId in realList) {
            builder.append(roomId).append(",")
        }
        // Drops the trailing comma left by the loop.
        if (builder.isNotEmpty()) {
            builder.deleteCharAt(builder.length - 1)
        }
        return builder.toString()
    }

    /**
     * 从列表末尾往前组装房间id数组
     */
    @JvmStatic
    fun <T : CategoryBaseInfo> buildRoomIdString(roomList: List<T>?): String {
        if (roomList.isNullOrEmpty()) {
            return ""
        }
        if (!isBiEnabled()) {
            return ""
        }
        // Reads backward from the end: five rooms with a limit of 3 give the ids at indices 4, 3
        // and 2, in that order.
        val realSize = minOf(roomList.size, getMaxRoomCount())
        if (realSize <= 0) {
            return ""
        }
        val builder = StringBuilder()
        val size = roomList.size
        for (i in size - 1 downTo size - realSize) {
            builder.append(roomList[i].roomId).append(",")
        }
        if (builder.isNotEmpty()) {
            builder.deleteCharAt(builder.length - 1)
        }
        return builder.toString()
    }

    @JvmStatic
    fun <T : CategoryBaseInfo> reportRoomExpo(
        map: HashMap<T, Int>?,
        observer: ExposureCallback<T>
    ) {
        // Any Throwable from the reporting steps is logged and swallowed rather than passed to the
        // caller.
        try {
            if (!isBiEnabled()) {
                return
            }
            reportCurrentExpo(map, observer)
        } catch (t: Throwable) {
            log("onBiRoomExpo error: ${t.message}")
        }
    }

    /**
     * Keys are the visible rooms and values their positions. Order matters here. Unseen visible
     * rooms are posted before recordExpoRooms marks them reported. recordExpoRooms must fill the
     * position set before collectScrollExpoRooms, which skips positions already covered by this
     * visible batch.
     */
    private fun <T : CategoryBaseInfo> reportCurrentExpo(
        currentExpoRooms: HashMap<T, Int>?,
        callback: ExposureCallback<T>
    ) {
        if (currentExpoRooms == null) {
            return
        }
        CostTimeUtils.log(TAG)
        //收集当前展示但未上过报的房间
        collectCurrentExpoRooms(currentExpoRooms, callback)

        CostTimeUtils.startCost("reportCurrentExpoRoom", TAG)
        //记录当前曝光的房间
        val currentExpoIdList = arrayListOf<Int>()
        val expoRoomPositionSet = hashSetOf<Int>()
        recordExpoRooms(currentExpoRooms, currentExpoIdList, expoRoomPositionSet)
        log("currentExpoIdList size = ${currentExpoIdList.size}")

        log("before expoRoomPositionSet=$expoRoomPositionSet, sScrollFirstPosition=$sScrollFirstPosition, sScrollLastPosition=$sScrollLastPosition, mExpoRoomIdSet=$expoRoomIdSet")
        CostTimeUtils.startCost("saveCurrentExpoRoom", TAG)
        val scrollExpoList = arrayListOf<T>()
        //收集需要上报的房间
        collectScrollExpoRooms(
            expoRoomPositionSet,
            currentExpoIdList,
            scrollExpoList,
            callback
        )
        log("scrollExpoList size = ${scrollExpoList.size}")

        log("after expoRoomPositionSet=$expoRoomPositionSet, sScrollFirstPosition=$sScrollFirstPosition, sScrollLastPosition=$sScrollLastPosition, mExpoRoomIdSet=$expoRoomIdSet")
        CostTimeUtils.startCost("extractScrollExpoRoom", TAG)

        //添加上报房间Id
        expoRoomIdList.addAll(0, currentExpoIdList)
        log("mExpoRoomIdList size = ${expoRoomIdList.size}, currentExpoIdList size = ${currentExpoIdList.size}")

        // Scroll rooms go out as a second task, separate from the CurrentExpo task posted by
        // collectCurrentExpoRooms.
        postExpoTask(scrollExpoList, callback)
        CostTimeUtils.startCost("reportScrollRoomBi", TAG)

        CostTimeUtils.endCost("onBiRoomExpo", TAG)
    }


    /**
     * Posts the visible rooms whose id is not yet in expoRoomIdSet, stamping each with its current
     * position as biPosition; the set itself is updated later by recordExpoRooms.
     */
    private fun <T : CategoryBaseInfo> collectCurrentExpoRooms(
        currentExpoRooms: java.util.HashMap<T, Int>,
        callback: ExposureCallback<T>
    ) {
        val currentExpoList = ArrayList<T>()
        for (entry in currentExpoRooms) {
            val room = entry.key
            val roomId = room.roomId
            if (expoRoomIdSet.contains(roomId)) {
                continue
            }
            room.biPosition = entry.value
            currentExpoList.add(room)
        }
        postExpoTask(currentExpoList, callback, "CurrentExpo")
    }

    /**
     * Adds every visible position and room id to the batch collections, including ids reported
     * before, and marks each id as reported.
     */
    private fun <T : CategoryBaseInfo> recordExpoRooms(
        currentExpoRooms: java.util.HashMap<T, Int>,
        currentExpoIdList: ArrayList<Int>,
        expoRoomPositionSet: HashSet<Int>
    ) {
        for (entry in currentExpoRooms.entries) {
            val position = entry.value
            expoRoomPositionSet.add(position)

            val room = entry.key
            val roomId = room.roomId
            currentExpoIdList.add(roomId)
            val add = expoRoomIdSet.add(roomId)
            if (!add) {
                //如果已存在，先移除列表中之前的房间id，之后再插入到最前面
                expoRoomIdList.remove(roomId)
            }
        }
    }

    /**
     * Walks the positions between the recorded scroll bounds. It queues rooms whose position was
     * not visible in this batch and whose id was never reported, and adds their ids to the batch
     * list.
     */
    private fun <T : CategoryBaseInfo> collectScrollExpoRooms(
        expoRoomPositionSet: HashSet<Int>,
        currentExpoIdList: ArrayList<Int>,
        scrollExpoList: ArrayList<T>,
        callback: ExposureCallback<T>
    ) {
        val first = sScrollFirstPosition
        // With nothing recorded, last is still Int.MIN_VALUE, so the method returns here and
        // leaves the bounds untouched.
        if (first < 0) return
        val last = sScrollLastPosition
        if (last < 0) return
        // The bounds are reset before the walk, so the next report covers only positions recorded
        // after this one.
        sScrollFirstPosition = Int.MAX_VALUE
        sScrollLastPosition = Int.MIN_VALUE
        for (i in first..last) {
            // The callback may return null; otherwise the pair's position, not i, is what gets
            // de-duplicated and reported.
            val positionRoom = callback.getPositionRoom(i)
            if (positionRoom == null) {
                continue
            }
            val position = positionRoom.first
            val room = positionRoom.second
            if (position < 0 || room == null) {
                continue
            }
            val addPosition = expoRoomPositionSet.add(position)
            if (!addPosition) {
                //座位已进过当前曝光
                continue
            }
            val roomId = room.roomId
            val addId = expoRoomIdSet.add(roomId)
            if (!addId) {
                //roomId已经上报过
                continue
            }
            currentExpoIdList.add(roomId)
            room.biPosition = position
            scrollExpoList.add(room)
        }
    }

    private fun <T : CategoryBaseInfo> postExpoTask(
        scrollExpoList: ArrayList<T>,
        callback: ExposureCallback<T>,
        reason: String = "Exposure"
    ) {
        // An empty list posts nothing; otherwise the task keeps this same list object.
        if (scrollExpoList.isNotEmpty()) {
            ThreadUtils.post(
                RoomExposureTask(
                    reason, callback, scrollExpoList
                )
            )
        }
    }

    @JvmStatic
    fun recordScrollPosition(recyclerView: RecyclerView?) {
        if (recyclerView == null) {
            return
        }
        if (!isBiEnabled()) {
            return
        }
        val manager = recyclerView.layoutManager
        if (manager !is LinearLayoutManager) {
            return
        }
        // 获取第一个完全可见view的位置
        val firstVisibleItem = manager.findFirstCompletelyVisibleItemPosition()
        // 获取最后一个完全可见view的位置
        val lastVisibleItem = manager.findLastCompletelyVisibleItemPosition()
        // -1, meaning no completely visible item, or an inverted range is ignored.
        if (firstVisibleItem < 0 || firstVisibleItem > lastVisibleItem) {
            return
        }
        if (firstVisibleItem < sScrollFirstPosition) {
            sScrollFirstPosition = firstVisibleItem
        }
        if (lastVisibleItem > sScrollLastPosition) {
            sScrollLastPosition = lastVisibleItem
        }
    }

    /**
     * 起止位置是否不全为0
     */
    @JvmStatic
    fun hasAnyPosition(sScrollFirstPosition: Int, sScrollLastPosition: Int): Boolean {
        // The parameters shadow the fields of the same name, so only the passed values are
        // compared; both being 0 counts as no position.
        if (!isBiEnabled()) {
            return false
        }
        if (sScrollFirstPosition != 0 || sScrollLastPosition != 0) {
            return true
        }
        return false
    }

    @JvmStatic
    fun clearExpoRecords() {
        log("clear")
        // When reporting is disabled, the records are left as they are.
        if (!isBiEnabled()) {
            return
        }
        expoRoomIdList.clear()
        expoRoomIdSet.clear()
        sScrollFirstPosition = Int.MAX_VALUE
        sScrollLastPosition = Int.MIN_VALUE
    }

    /**
     * True only when reporting is on, the caller has data, and the id has not been reported yet.
     */
    private fun canExpose(hasData: Boolean, roomId: Int): Boolean {
        if (!isBiEnabled()) {
            return false
        }
        if (!hasData) {
            return false
        }
        if (expoRoomIdSet.contains(roomId)) {
            return false
        }
        return true
    }


    /**
     * Writes debug logs only in developer mode.
     */
    private fun log(message: String) {
        if (LogConfig.getInstance().isDeveloperMode()) {
            Logger.debug(TAG, message)
        }
    }
}
