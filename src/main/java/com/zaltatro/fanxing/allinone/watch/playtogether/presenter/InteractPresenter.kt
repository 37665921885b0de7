/*
 * Drives the interact tab of the play-together page. It fetches a paged room list and a headline
 * banner over the network, merges them into one list of UI items and hands the results to the
 * view. requestData records visibility and pause state. When the page is visible, it either fires
 * each refresh at once or schedules it for when its interval has passed since the last request.
 * dataList is shared by both paths: room items are uiType 1, and one headline item of uiType 2
 * sits at index 0 and wraps the shared headline object. loadMore detaches the view and cancels
 * both tasks, after which nothing reschedules.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.presenter

import android.os.SystemClock
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.playtogether.contract.PlayTogetherContract
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.InteractStatusEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayBroadcastEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayInteractHeadlineEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomListEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PtTabListUiEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.protocol.InteractHeadlinesRequest
import com.zaltatro.fanxing.allinone.watch.playtogether.protocol.InteractRoomListRequest

class InteractPresenter(view: PlayTogetherContract.PlayTogetherView?) : PlayTogetherContract.PlayTogetherPresenter {
    /**
     * Nullable. loadMore clears it, and every callback and scheduling check stops once it is null.
     */
    var view: PlayTogetherContract.PlayTogetherView? = view
        private set

    // 最后请求时间
    private var lastListRequestTime = 0L
    /**
     * Both hold SystemClock.elapsedRealtime values stamped when a request starts. 0 means never
     * requested, so the first due check fires at once.
     */
    private var lastBannerRequestTime = 0L

    // 页面是否可见
    private var visible = false
    /**
     * Set only by requestData. A task is posted, or runs its body, only while visible is true and
     * paused is false.
     */
    private var paused = false

    // 推荐
    private val dataList: MutableList<PtTabListUiEntity> = ArrayList()

    /**
     * One instance for the whole page. The headline list item points at it, so replacing its
     * headlines updates that item without rebuilding dataList.
     */
    private val headline = PlayInteractHeadlineEntity()

    // 刷新间隔
    private val listIntervalMs: Long = AppConstants.getInteractListInterval() * 1000L
    /**
     * Config values are in seconds, so 30 gives 30000 ms. A value of 0 or less makes the matching
     * canSchedule check false, which disables that refresh.
     */
    private val bannerIntervalMs: Long = AppConstants.getInteractBannerInterval() * 1000L

    // Banner请求定时任务
    private val bannerRunnable = Runnable {
        // Checked again at run time because state may have changed while the task waited. When
        // false, the chain stops and is not reposted.
        if (canScheduleBanner()) {
            loadFirstPage()
            scheduleBannerRefresh(bannerIntervalMs)
        }
    }

    // List 请求定时任务
    private val listRunnable = Runnable {
        // This only shows loading and reposts itself. The room fetch itself runs in setAdapter.
        if (canScheduleList()) {
            view?.showLoading()
            scheduleListRefresh(listIntervalMs)
        }
    }

    /**
     * 调度刷新
     */
    private fun scheduleBannerRefresh(delay: Long) {
        // Removing first keeps at most one pending banner task, so repeated requestData calls do
        // not stack posts.
        cancelBannerTask()
        if (canScheduleBanner()) {
            ThreadHelper.postDelayed(bannerRunnable, delay)
        }
    }

    /**
     * 取消刷新
     */
    private fun cancelBannerTask() {
        ThreadHelper.removeCallbacks(bannerRunnable)
    }

    /**
     * banner请求数据
     */
    private fun refreshBannerIfDue() {
        val now = SystemClock.elapsedRealtime()
        val delta = now - lastBannerRequestTime
        // Example: interval 30000, last request at 100000, now 110000. The delta is 10000, so the
        // else branch waits 20000 more. With a last time of 0, the delta is the whole uptime, so
        // the refresh runs now.
        if (delta > bannerIntervalMs) {
            // 都为0/ 间隔大于设定值 马上刷新
            cancelBannerTask()
            // Runs on the caller's thread. The runnable posts the next run itself.
            bannerRunnable.run()
        } else {
            val delay = bannerIntervalMs - delta
            scheduleBannerRefresh(delay)
        }
    }

    /**
     * 调度刷新
     */
    private fun scheduleListRefresh(delay: Long) {
        cancelListTask()
        if (canScheduleList()) {
            ThreadHelper.postDelayed(listRunnable, delay)
        }
    }

    /**
     * 取消刷新
     */
    private fun cancelListTask() {
        ThreadHelper.removeCallbacks(listRunnable)
    }

    /**
     * 列表请求数据
     */
    private fun refreshListIfDue() {
        val now = SystemClock.elapsedRealtime()
        val delta = now - lastListRequestTime
        // Same timing rule as the banner, but based on lastListRequestTime, which only setAdapter
        // stamps.
        if (delta > listIntervalMs) {
            // 都为0/ 间隔大于设定值 马上刷新
            cancelListTask()
            listRunnable.run()
        } else {
            val delay = listIntervalMs - delta
            scheduleListRefresh(delay)
        }
    }

    /**
     * 更新页面状态, 可见时按间隔刷新
     */
    override fun requestData(visible: Boolean, paused: Boolean) {
        // Stored even when not visible, so tasks already posted see the new state and stop on
        // their next run.
        this.visible = visible
        this.paused = paused
        if (visible) {
            refreshBannerIfDue()
            refreshListIfDue()
        }
    }

    /**
     * 更新互动列表数据
     */
    override fun setAdapter(pageItem: BasePageDelegate.ListRequest) {
        Logger.e("QHC-interact", "请求互动列表")
        val activityClass = if (view?.getActivity() != null) view!!.getActivity()!!.javaClass else null
        // Stamped before the request is sent, so the interval counts from the start of the
        // request, not from the response.
        lastListRequestTime = SystemClock.elapsedRealtime()
        val request = InteractRoomListRequest()
        request.setActivityClass(activityClass)
        request.requestRooms(pageItem.page, pageItem.pageSize, object : NetworkCallbacks.RequestCallback<PlayRecomRoomListEntity>() {
            override fun onSuccess(result: PlayRecomRoomListEntity?) {
                onRoomListSuccess(result as PlayRecomRoomListEntity?)
            }

            private fun onRoomListSuccess(entity: PlayRecomRoomListEntity?) {
                // Results that arrive after loadMore are dropped without touching dataList.
                val view = view ?: return

                val isRefresh = pageItem.isRefresh
                // 是否有下一页
                val hasMore = entity?.roomList?.let { pageItem.pageSize == it.size } ?: false

                // 列表
                val list = toUiEntities(entity?.roomList)
                // A full page counts as having more: pageSize 20 with 20 rooms gives hasMore true,
                // while 15 rooms or a missing list gives false. A refresh rebuilds dataList;
                // otherwise rooms are appended.
                if (isRefresh) {
                    replaceItems(list, hasMore)
                } else {
                    appendItems(list, hasMore)
                }

                view.let {
                    val result = InteractStatusEntity()
                    result.isRefresh = isRefresh
                    result.hasNext = hasMore
                    result.pageSize = pageItem.pageSize
                    result.page = pageItem.page
                    // The view receives only this page's items, not the merged dataList. The
                    // status carries paging data so the view can decide how to apply them.
                    it.showTabList(list, result)
                }
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                onRoomListFailure(errorCode, errorMessage)
            }

            private fun onRoomListFailure(code: Int, message: String?) {
                Logger.e("QHC-interact", "请求互动列表失败 ${message ?: "没有错误信息"} 错误码 $code")
                val view = view ?: return
                view.let {
                    val result = InteractStatusEntity()
                    // Failure and network-error statuses take isRefreshing from the page item,
                    // while the success path uses isRefresh.
                    result.isRefresh = pageItem.isRefreshing
                    result.pageSize = pageItem.pageSize
                    result.page = pageItem.page
                    result.errorCode = code
                    result.errorMessage = message
                    it.showMoreData(result)
                }
            }

            override fun onNetworkError() {
                view?.let {
                    val result = InteractStatusEntity()
                    result.isRefresh = pageItem.isRefreshing
                    result.pageSize = pageItem.pageSize
                    result.page = pageItem.page
                    // Network errors are reported through showPlayData with no error code, while
                    // onFail goes through showMoreData.
                    it.showPlayData(result)
                }
            }
        })
    }

    /**
     * 替换列表项
     */
    private fun replaceItems(list: List<PtTabListUiEntity>, hasMore: Boolean) {
        // Rebuilds from scratch. The headline item is dropped here and added back by
        // ensureHeadlineItem below.
        dataList.clear()
        for (item in list) {
            // 确保只有房间数据(uiType 1), 不包含 头部/尾部
            if (item.uiType == 1 && !dataList.contains(item)) {
                dataList.add(item)
            }
        }
        // Checked after the room items are added but before the headline is inserted, so it tells
        // whether the page had any rooms.
        val emptyBefore = dataList.isEmpty()
        ensureHeadlineItem()
        // 是否需要通知变化
        if (!hasMore && !emptyBefore) {
            onDataChanged()
        }
    }

    /**
     * 确保有头部的新闻
     */
    private fun ensureHeadlineItem() {
        // uiType 2 为头部新闻
        if (dataList.isNotEmpty() && dataList[0].uiType == 2) {
            // Only index 0 is checked, so a single headline item stays at the front as long as
            // every insertion goes through here.
            return
        }
        val headlineItem = PtTabListUiEntity()
        headlineItem.uiType = 2
        headlineItem.fixedPosition = 1
        headlineItem.data = headline
        dataList.add(0, headlineItem)
    }

    /**
     * 增加数据
     */
    private fun appendItems(list: List<PtTabListUiEntity>, hasMore: Boolean) {
        for (item in list) {
            // Rooms already in dataList from earlier pages are skipped, using equals.
            if (item.uiType == 1 && !dataList.contains(item)) {
                dataList.add(item)
            }
        }
        // 是否需要通知变化
        if (!hasMore) {
            onDataChanged()
        }
    }

    private fun toUiEntities(list: List<PlayRecomRoomEntity>?): List<PtTabListUiEntity> {
        val result: MutableList<PtTabListUiEntity> = ArrayList()
        if (list != null) {
            for (data in list) {
                val uiEntity = PtTabListUiEntity()
                uiEntity.data = data
                // Every converted item is a room with fixedPosition 0. Null input gives an empty
                // list.
                uiEntity.uiType = 1
                uiEntity.fixedPosition = 0
                result.add(uiEntity)
            }
        }
        return result
    }

    /**
     * 通知数据变化
     */
    private fun onDataChanged() {

    }

    /*===============================Banner===============================*/

    /**
     * 请求banner, 新闻消息
     */
    override fun loadFirstPage() {
        Logger.e("QHC-interact", "请求Banner")
        val activityClass = if (view?.getActivity() != null) view!!.getActivity()!!.javaClass else null
        // Stamped at send time, as for the list. refreshBannerIfDue measures its interval from
        // here.
        lastBannerRequestTime = SystemClock.elapsedRealtime()
        val request = InteractHeadlinesRequest()
        request.setActivityClass(activityClass)
        request.requestHeadlines(object : NetworkCallbacks.RequestCallback<PlayInteractHeadlineEntity>() {
            override fun onSuccess(result: PlayInteractHeadlineEntity?) {
                onBannerSuccess(result as PlayInteractHeadlineEntity?)
            }

            override fun onNetworkError() {

            }

            private fun onBannerSuccess(entity: PlayInteractHeadlineEntity?) {
                if (view == null) return

                val oldHeadLines: List<PlayBroadcastEntity>? = headline.headlines
                val newHeadLines: List<PlayBroadcastEntity>? = entity?.headlines
                // Lists are compared with equals, element by element. An unchanged banner
                // therefore neither writes to headline nor touches the view.
                if (oldHeadLines != newHeadLines) {
                    //不相同时才进行操作
                    headline.headlines = newHeadLines
                    refreshView()
                }

            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                onBannerFailure(errorCode, errorMessage)
            }

            private fun onBannerFailure(code: Int, message: String?) {
                Logger.e("QHC-interact", "请求互动banner失败 ${message ?: "没有错误信息"}")
            }
        })
    }


    /**
     * 更新ui
     */
    private fun refreshView() {
        // With fewer than two items there may be no headline yet, so one is inserted. An empty
        // list becomes just the headline.
        if (dataList.size < 2) {
            ensureHeadlineItem()
        }

        // Loading is hidden only when something besides the headline exists, such as the headline
        // plus at least one room.
        if (dataList.size > 1) {
            view?.hideLoading()
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change this presenter's
     * state.
     */
    override fun getTabList(): MutableList<PtTabListUiEntity> {
        return dataList
    }

    override fun getRoomList(): MutableList<PlayRecomRoomEntity> {
        val data: MutableList<PlayRecomRoomEntity> = ArrayList()
        for (item in dataList) {
            // Filtering by data type leaves out the headline item, whose data is the headline
            // entity.
            if (item.data is PlayRecomRoomEntity) {
                data.add(item.data as PlayRecomRoomEntity)
            }
        }
        return data
    }

    /**
     * banner才有数据, 缺少recyclerview的数据
     * (uiType 2 为头部新闻, 3 为空视图)
     */
    override fun isLoading(): Boolean {
        // True while the list holds nothing beyond a headline or an empty-view item. For example,
        // [headline] or [headline, empty] count as loading, but [headline, room] does not.
        return if (dataList.isEmpty() ||
            (dataList.size == 1 && headline.isHeadLineEmpty()) ||
            (dataList.size == 2 && dataList[0].uiType == 2 && dataList[1].uiType == 3) ||
            (dataList.size == 1 && dataList[0].uiType == 2) ||
            (dataList.size == 1 && dataList[0].uiType == 3)
        ) {
            true
        } else {
            false
        }
    }

    /**
     * 重置
     */
    override fun refresh() {
        // Clears the room items and the headline item. The shared headline object keeps its
        // headlines, and no task is cancelled.
        dataList.clear()
    }

    /**
     * 销毁
     */
    override fun loadMore() {
        // Nulling the view makes every canSchedule check fail and lets in-flight network callbacks
        // return early. The two cancels drop tasks that are already posted.
        view = null
        cancelBannerTask()
        cancelListTask()
    }

    /**
     * 是否可以调度列表刷新
     */
    private fun canScheduleList(): Boolean {
        return view != null && listIntervalMs > 0 && visible && !paused
    }

    /**
     * 是否可以调度banner刷新
     */
    private fun canScheduleBanner(): Boolean {
        return view != null && bannerIntervalMs > 0 && visible && !paused
    }
}
