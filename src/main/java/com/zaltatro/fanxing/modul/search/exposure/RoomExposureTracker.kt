/*
 * Sends a one-time show statistic for each topic-live room whose item becomes fully visible in a
 * grid. trackVisibleRooms takes the visible position range from the GridLayoutManager and maps
 * each position to a room through TopicLiveAdapter.getItem. It then measures the item's view with
 * one shared Rect and passes fully visible rooms to recordShow. recordShow adds the room ID to a
 * singleton set and reports fx_search_huati_room_show. As a result, each room is reported at most
 * once until the set returned by getShownRoomIds is cleared.
 */
package com.zaltatro.fanxing.modul.search.exposure

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.modul.search.adapter.TopicLiveAdapter

/**
 * 话题直播房间列表的展示埋点：按房间ID去重，
 * 并对新进入可视区域的房间发送展示统计。
 */
object RoomExposureTracker {
    // 已展示的房间ID集合，用于去重上报
    private val shownRoomIds: MutableSet<Int> = HashSet()

    // 复用矩形，用于计算可见区域
    private val visibleRect = Rect()

    /**
     * 返回已展示的房间ID集合。
     */
    fun getShownRoomIds(): MutableSet<Int> {
        // Returns the live set itself rather than a copy, so clearing it makes every room
        // reportable again.
        return shownRoomIds
    }

    /**
     * 记录房间展示信息
     * @param context 上下文
     * @param roomId 房间ID
     * @param kugouId 酷狗ID
     * @param topicContent 话题内容
     */
    private fun recordShow(
        context: Context?,
        roomId: Int?,
        kugouId: Long?,
        topicContent: String?
    ) {
        // Nothing is added to the set on this early return, so the room can still be reported on a
        // later pass.
        if (context == null || roomId == null || kugouId == null || topicContent == null) {
            return
        }
        // 添加房间ID到已展示的房间ID集合
        shownRoomIds.add(roomId)
        // 发送展示统计
        StatisticsReporter.onEvent(
            context, "fx_search_huati_room_show",
            roomId.toString(), kugouId.toString(), topicContent
        )
    }

    /**
     * 遍历展示区域内的房间信息，对新进入可视区域的房间发送展示统计。
     * 遍历可视范围内的对应项：
     * - 调用 getItem(i) 取出对应的数据项及其房间数据
     * - 若 roomId 已在 shownRoomIds 中，跳过
     * - 否则获取该 item 的 View，调用 getLocalVisibleRect(visibleRect)
     * - 当 item 完全可见时，调用 recordShow(...) 并加入去重集合
     * @param context 埋点上报所需的上下文环境
     * @param manager 获取可视区域对应的 RecyclerView 的 layoutManager
     * @param items 话题直播列表的适配器
     */
    fun trackVisibleRooms(
        context: Context?,
        manager: GridLayoutManager?,
        items: TopicLiveAdapter?
    ) {
        if (context == null || manager == null || items == null) {
            return
        }
        // 计算可视区域的起止位置，没有完全可见的项时退回到部分可见的项
        var firstVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition()
        var lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition()
        // A negative first position means no item is completely visible, for example one item
        // taller than the list. In that case the partly visible range is used, and the per-item
        // height check below still filters out clipped items.
        if (firstVisibleItemPosition < 0) {
            firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
            lastVisibleItemPosition = manager.findLastVisibleItemPosition()
        }
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < firstVisibleItemPosition) {
            return
        } else {
            // 遍历可视范围内的对应项
            for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
                // 获取房间信息
                val item = items.getItem(position)
                // 获取房间ID
                val roomId = item?.roomData?.roomId
                // A null roomId skips the dedup lookup and goes straight to the visibility check.
                var roomIdExists = false
                if (roomId != null) {
                    // 已展示的房间ID包含该房间，该房间被展示过则跳过
                    roomIdExists = shownRoomIds.contains(roomId)
                }
                // 已展示的房间ID不包含该房间，需要判断完全展示
                if (!roomIdExists) {
                    val view = manager.findViewByPosition(position)
                    if (view!!.getLocalVisibleRect(visibleRect)) {
                        // Example: a 400 px item whose visible rect runs from 0 to 400 is
                        // recorded. Clipped to 100..400, it gives 300 < 400 and is left for a
                        // later call.
                        val itemHeight = view.height
                        // 获取可见部分高度
                        val visibleHeight = visibleRect.bottom - visibleRect.top
                        // 判断条件：
                        // 1. 可见部分高度不小于本身高度
                        // 2. 本身高度大于0
                        if (visibleHeight >= itemHeight && itemHeight > 0) {
                            if (item != null) {
                                // 房间数据为空则跳过，话题为 null 时以空串上报
                                if (item.roomData != null) {
                                    recordShow(
                                        context, item.roomData.roomId,
                                        item.roomData.kugouId, item.roomData.topicContent ?: ""
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
