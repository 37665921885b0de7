/*
 * Shows a two-column grid of recommended rooms and broadcasts as a tab page, with an inner paging
 * helper that connects pull-to-refresh and load-more to the presenter. Loading starts from
 * onResume or tab focus through loadData, which drives the helper's refresh state and asks the
 * presenter for the first page. The presenter reports back through the view callbacks
 * (showTabList, showPlayData, showMoreData, showLoading, hideLoading), which update the adapter
 * and helper. Scrolling to the bottom calls the helper's onLoadMore, which reaches the presenter
 * through requestPage. The fields hasMore and loadRequested are shared between the callbacks, the
 * scroll listener and the helper.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.playpage

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.DensityUtils
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramConfig
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.PlayTogetherAdapter2
import com.zaltatro.fanxing.allinone.watch.playtogether.contract.PlayTogetherContract
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.InteractStatusEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayBroadcastEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PtTabListUiEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.event.PlayTabConfigChangedEvent as SquareConfigChangeEvent
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayCenterStatHelper
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayRecomRoomHelper
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.InteractPresenter
import com.zaltatro.fanxing.modul.mainframe.ui.TabFocusFragment

/**
 * 玩法一起（tab 页）
 *
 * - 使用 ListPagingHelper 做列表刷新/加载
 * - RecyclerView + PlayTogetherAdapter2 展示 PtTabListUiEntity 列表
 * - 数据：InteractPresenter
 */
@PageInfoAnnotation(id = 426952419)
class PlayTogetherFragment2 : TabFocusFragment(), PlayTogetherContract.PlayTogetherView {

    private var recyclerView: RecyclerView? = null
    private var adapter: PlayTogetherAdapter2? = null
    private var gridLayoutManager: FixGridLayoutManager? = null
    /**
     * Created in initViews, so the presenter callbacks, loadData and the scroll listener only act
     * on it after views exist; before that the safe calls do nothing.
     */
    private var pagingHelper: ListPagingHelper? = null
    private var presenter: PlayTogetherContract.PlayTogetherPresenter? = null

    /**
     * Set from the last successful page in showTabList; read by the scroll listener and by the
     * helper's hasNextPage.
     */
    private var hasMore = false
    /**
     * Guards loadData so the first-page request runs once; onResume and tab focus both call
     * loadData, but only the first call gets through until onDestroy clears this flag.
     */
    private var loadRequested = false
    private var fromSource: String = ""
    private var mpSquareEnabled = false

    override fun getLayoutId(): Int = ResourceIds.LayoutIds.playTogetherFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created here, so setPresenter later keeps this one and ignores any
        // other.
        presenter = InteractPresenter(this)
    }

    override fun onArgumentsReady(arguments: Bundle?) {
        super.onArgumentsReady(arguments)
        fromSource = arguments?.getString("from_source", "") ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.refresh()
        presenter?.loadMore()
        // Clearing the guard lets loadData run again if this instance is reused.
        loadRequested = false
    }

    override fun onResume() {
        super.onResume()
        if (isTabFocused()) {
            loadData()
            PlayCenterStatHelper.reportTabExpo(context, 1004)
        }
    }

    override fun initViews(savedInstanceState: Bundle?, delegate: View) {
        super.initViews(savedInstanceState, delegate)

        val helper = ListPagingHelper(getHostActivity())
        helper.setRefreshLayoutId(ResourceIds.IdRes.refreshLayout)
        helper.setContentViewId(ResourceIds.IdRes.refreshLayout)
        helper.setListViewId(ResourceIds.IdRes.listView)
        helper.setRefreshEnabled(true)
        helper.getLoadingHelper().setEmptyText("暂无数据")
        helper.attachView(delegate.findViewById(ResourceIds.IdRes.contentRoot), 426952419)
        pagingHelper = helper

        // Bottom padding depends on the entry source: for "1" it is 70dp converted to pixels,
        // otherwise a raw 20 pixels.
        delegate.findViewById<View>(ResourceIds.IdRes.contentRoot).setPadding(
            0, 0, 0,
            if ("1" == fromSource) DensityUtils.dp2px(70).toInt() else 20
        )

        adapter = PlayTogetherAdapter2(getHostActivity(), object : PlayTogetherAdapter2.PlayItemListener {
            override fun onRoomClick(item: PlayRecomRoomEntity, position: Int) {
                if (item == null) return
                // Ignores repeated taps inside the throttle window so one tap opens one room.
                if (!ClickThrottle.tryAcquireEvery1000ms()) return
                // Passes the presenter's whole room list (or an empty list when there is no
                // presenter) together with the tapped position.
                PlayRecomRoomHelper.enterRoomMergedList(
                    context, item, position, fromSource, presenter?.getRoomList() ?: ArrayList(), null
                )
            }

            override fun onBroadcastClick(item: PlayBroadcastEntity) {
                if (!ClickThrottle.tryAcquireEvery1000ms()) return
                PlayRecomRoomHelper.enterBroadcastRoom(context, item, fromSource, presenter?.getRoomList())
            }
        })

        // The helper owns the list view, so it must be attached before this cast; the adapter and
        // grid layout are then put on it.
        recyclerView = pagingHelper!!.getListView() as RecyclerView
        recyclerView?.adapter = adapter
        setupLayoutManager()

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // An empty adapter never triggers load-more, which also skips the first empty
                // layout pass.
                if ((adapter?.itemCount ?: 0) == 0) return
                val layoutManager = gridLayoutManager ?: return
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Load-more fires when the last item is visible; for example, with 10 items and
                // last visible position 9, 9 >= 9 passes.
                if (totalItemCount >= 1 && lastVisibleItem >= totalItemCount - 1) {
                    Logger.e("QHC-interact", "是否请求下一页：$hasMore")
                    if (hasMore) {
                        pagingHelper?.onLoadMore()
                    }
                }
            }
        })
    }

    private fun loadData() {
        if (loadRequested) return
        val currentPresenter = presenter
        if (currentPresenter != null) {
            loadRequested = true
            // While the presenter is already loading, the helper's startRefresh decides between a
            // full and a silent refresh; otherwise a pull-refresh indicator is shown before the
            // request.
            if (currentPresenter.isLoading()) {
                pagingHelper?.startRefresh(true)
            } else {
                pagingHelper?.pullRefresh(true, false)
            }
            currentPresenter.loadFirstPage()
        }
    }

    private fun setupLayoutManager() {
        if (gridLayoutManager == null) {
            // The layout manager is built once and reused, so calling this again only reattaches
            // it.
            gridLayoutManager = FixGridLayoutManager(getHostActivity(), 2, RecyclerView.VERTICAL, false).apply {
                setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Fixed positions (header rows) span both columns and other items take
                        // one; with no adapter every position spans the full width.
                        return if (adapter?.isFixedPosition(position) ?: true) 2 else 1
                    }
                })
                setDebugTag("javaClass")
            }
        }
        recyclerView?.layoutManager = gridLayoutManager
    }

    override fun onTabFocusChanged(focused: Boolean) {
        super.onTabFocusChanged(focused)
        if (focused) {
            val status = MiniProgramConfig.getInstance()
            mpSquareEnabled = status.isMpSquareEnabled()
            // When the mini-program square is on, this tab skips its own first-page load; the flag
            // is still passed to requestData below.
            if (!mpSquareEnabled) {
                loadData()
            }
            PlayCenterStatHelper.onHomeTabClickEvent(context, 1004)
            PlayCenterStatHelper.reportTabExpo(context, 1004)
        }
        // Runs on both gaining and losing focus, with the flag read on the last focus gain or by
        // onEventMainThread.
        presenter?.requestData(focused, mpSquareEnabled)
    }

    override fun setPresenter(presenter: PlayTogetherContract.PlayTogetherPresenter?) {
        // Only the first non-null presenter is kept; since onCreate already sets one, later calls
        // change nothing.
        if (this.presenter == null && presenter != null) {
            this.presenter = presenter
        }
    }

    override fun showTabList(dataList: List<PtTabListUiEntity>, successState: InteractStatusEntity) {
        if (isHostInvalid()) return
        // The helper is told how many items came in, but the adapter is filled from the
        // presenter's full tab list, not from dataList.
        pagingHelper?.onLoadSuccess(dataList.size, false, System.currentTimeMillis())
        adapter?.setItems(presenter?.getTabList())
        // Updated after the helper call, so the scroll listener and hasNextPage see the new value
        // from here on.
        hasMore = successState.hasNext
    }

    override fun showPlayData(failState: InteractStatusEntity) {
        if (isHostInvalid()) return
        // The toast is shown only when the presenter is not loading; the helper still switches to
        // its network-error state either way.
        if (presenter?.isLoading() == false) {
            FxToast.show(getHostActivity(), "网络似乎不太好哦", 0)
        }
        pagingHelper?.onNetworkError()
    }

    override fun showMoreData(failState: InteractStatusEntity) {
        if (isHostInvalid()) return
        pagingHelper?.onLoadFailed(false, failState.errorCode, failState.errorMessage)
    }

    override fun showLoading() {
        pagingHelper?.pullRefresh(true, false)
    }

    override fun hideLoading() {
        // Rebinds the presenter's list, shows content, and redraws position 0; if the presenter
        // still reports loading, the helper then shows its empty view.
        adapter?.setItems(presenter?.getTabList())
        pagingHelper?.refreshData()
        adapter?.notifyItemChanged(0)
        if (presenter?.isLoading() == true) {
            pagingHelper?.reloadData()
        }
    }

    override fun getHostActivity(): Activity? = activity

    /**
     * Only refreshes the cached square flag; no data is reloaded here.
     */
    fun onEventMainThread(event: SquareConfigChangeEvent?) {
        if (isHostInvalid() || event == null) return
        val status = MiniProgramConfig.getInstance()
        mpSquareEnabled = status.isMpSquareEnabled()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // ==================== 列表分页 ====================
    private inner class ListPagingHelper(activity: Activity?) : BasePageDelegate(activity, 100, 1) {
        /**
         * True while a load-more request is in flight; set in requestPage and cleared in
         * onLoadMoreEnd and resetAndLoad.
         */
        private var loadingMore = false
        private var pendingReset = false
        private var pageIndex = -1

        override fun onRefreshComplete() {
            super.onRefreshComplete()
            // The empty view is shown only when isDataEmpty holds and an empty view exists and is
            // enabled.
            if (!isDataEmpty()) return
            if (getEmptyView() != null && emptyViewEnabled) {
                getEmptyView().show()
            }
        }

        fun refreshData() {
            finishLoading()
            hideErrorView()
            showContent()
        }

        /**
         * Empty is taken to mean "presenter still loading", and a missing presenter counts as
         * empty; startRefresh and onRefreshComplete rely on this.
         */
        override fun isDataEmpty(): Boolean = presenter?.isLoading() ?: true

        public override fun onLoadMore() {
            // Drops a second load-more while one is pending, unless a refresh is in progress.
            if (!refreshing && loadingMore) {
                return
            }
            super.onLoadMore()
        }

        override fun onLoadMoreEnd() {
            loadingMore = false
            super.onLoadMoreEnd()
        }

        override fun hasNextPage(): Boolean = hasMore

        override fun showContent() {
            super.showContent()
            stopRefreshing()
        }

        override fun showEmpty() {
            super.showEmpty()
            stopRefreshing()
        }

        fun reloadData() {
            showEmpty()
        }

        fun resetAndLoad() {
            pageIndex = -1
            loadingMore = false
            pendingReset = false
            startRefresh(true)
        }

        override fun startRefresh(reload: Boolean) {
            // A full refresh is used on first load, when a reset is pending, or when data counts
            // as empty; once pendingReset is set, later calls keep taking this path until
            // resetAndLoad clears it.
            if (isInitialLoad() || pendingReset || isDataEmpty()) {
                pendingReset = true
                super.startRefresh(reload)
            } else {
                pendingReset = false
                startSilentRefresh(reload)
            }
        }

        override fun requestPage(listRequest: BasePageDelegate.ListRequest) {
            // A non-refresh request marks a load-more in flight; the request object is then handed
            // to the presenter to run.
            loadingMore = !listRequest.isRefresh
            presenter?.setAdapter(listRequest)
        }
    }
}
