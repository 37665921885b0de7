/*
 * Shows the user's purchased digital collection records for one tab as a two-column staggered
 * list, loaded from CollectionApi one page at a time. onViewCreated reads the tab id, builds the
 * list and adapter, then creates the video player and binds it whenever the adapter reports its
 * layout is ready. requestRecords is the only loader, and it runs in two modes. A reset request
 * starts again at page 1 and replaces the data; it comes from the fragment becoming visible or
 * from the empty-state action, and only when the list is empty. A scroll-to-end request appends
 * the next page. The loading, pageIndex and needReload fields are shared between both modes, and
 * the player follows onResume, onPause and onDestroy.
 */
package com.zaltatro.fanxing.allinone.watch.nft.presell

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zaltatro.allinone.watch.dynamic.helper.OnRcvScrollListener
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.helper.EmptyStateHelper
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.nft.CollectionApi
import com.zaltatro.fanxing.allinone.watch.nft.DigitalCollectionMatketActivity
import com.zaltatro.fanxing.allinone.watch.nft.VisibleVideoPlayer
import com.zaltatro.fanxing.allinone.watch.nft.adapter.CollectionPreSellAdapter
import com.zaltatro.fanxing.allinone.watch.nft.adapter.CollectionPreSellAdapter.OnLayoutReadyListener
import com.zaltatro.fanxing.allinone.watch.nft.entity.CollectionPreSellRecordListEntity
import com.zaltatro.fanxing.allinone.watch.nft.page.NftUrls

/**
 * 我购买的数字藏品列表页面
 */
@PageInfoAnnotation(id = 277917419)
class CollectionPreSellFragment : BaseNftFragment() {
    private var recyclerView: RecyclerView? = null
    private var emptyHelper: EmptyStateHelper? = null
    private var helpView: TextView? = null
    /**
     * Read from the "tab_id" argument, defaulting to 0; passed to the adapter and to every fetch.
     */
    private var tabId = 0
    private var adapter: CollectionPreSellAdapter? = null
    /**
     * Next page to request. A reset sets it to 1, and it grows only after a success that reports
     * hasNextPage, so it is never requested as 0.
     */
    private var pageIndex = 0
    /**
     * True only while the last successful response had hasNextPage; load-more does nothing
     * otherwise.
     */
    private var needReload = false
    /**
     * Set when a request starts and cleared in onFinish; while set, new requests are dropped.
     */
    private var loading = false
    private var presenter: VisibleVideoPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            ResourceIds.LayoutIds.fragment_collection_pre_sell,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before bindViews, because setupRecyclerView builds the adapter with tabId.
        tabId = arguments?.getInt("tab_id", 0) ?: 0
        bindViews(view)
        // Runs after bindViews so that recyclerView and adapter already exist for the player and
        // the layout listener.
        setupPresenter()
    }

    /**
     * 页面变为可见时，若列表为空则重新加载。
     */
    override fun onUserVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            // The first load happens here, since nothing else starts a reset request when the view
            // is created.
            reloadIfEmpty()
        }
    }

    private fun reloadIfEmpty() {
        // Before onViewCreated the adapter is null, so no request is made.
        if (adapter != null && adapter!!.isEmpty) {
            requestRecords(true)
        }
    }

    private fun bindViews(view: View?) {
        recyclerView = this.view?.findViewById(ResourceIds.IdRes.recycler_view)
        setupRecyclerView()

        view?.let {
            emptyHelper = EmptyStateHelper(it.context)
            // Attached around the recycler view so that loading, empty, error and content states
            // can replace the list.
            emptyHelper!!.attachTo(it, recyclerView)
            emptyHelper!!.setEmptyStyle(0)
            emptyHelper!!.setEmptyText("暂未购买数字藏品")
            // Works only when the host is DigitalCollectionMatketActivity: it clears that
            // activity's loading state and retries if the list is still empty. In any other host
            // the click does nothing.
            emptyHelper!!.setActionClickListener(View.OnClickListener {
                val activity = activity
                if (activity is DigitalCollectionMatketActivity) {
                    activity.setLoadingState(false)
                    reloadIfEmpty()
                }
            })

            helpView = it.findViewById(ResourceIds.IdRes.help_entry)
            helpView?.visibility = View.VISIBLE
            helpView?.text = "什么是数字藏品？"
            helpView?.setOnClickListener(HelpClickListener())
        }
    }

    private fun setupRecyclerView() {
        recyclerView?.let {
            it.addOnScrollListener(object : OnRcvScrollListener() {
                // needReload gates the fetch, and the loading guard in requestRecords drops
                // repeated triggers while a page is still loading.
                override fun onLoadMore() {
                    super.onLoadMore()
                    if (needReload) {
                        requestRecords(false)
                    }
                }
            })
        }

        adapter = CollectionPreSellAdapter(tabId)
        // Gift items open their link. Other items with publishStatus 5 show a toast and stop. The
        // rest open the post detail, with source "newYear" for categoryId 2 and "market"
        // otherwise, then report a per-category click event (1, 2 or any other).
        adapter?.setOnItemClickListener { view, position ->
            val entity = adapter?.getItem(position)
            entity?.let {
                if (it.isNftGift()) {
                    //NFT礼物的点击打开其link
                    NftUrls.openWebUrl(view.context, it.link)
                } else {
                    if (it.publishStatus == 5) {
                        FxToast.show(activity, "该藏品已失效", 1, 1)
                        // Leaves the let block, skipping both the detail page and the statistics
                        // event.
                        return@let
                    }

                    NftUrls.openUserPostDetail(
                        view.context,
                        it.productId,
                        it.starKugouId,
                        it.roomId,
                        false,
                        if (it.categoryId == 2) "newYear" else "market"
                    )

                    when (it.categoryId) {
                        1 -> {
                            StatisticsReporter.onEvent(
                                context,
                                "fx_virtual_goods_User_Collection_shengdian_click",
                                "" + it.productId.toString(),
                                ""
                            )
                        }

                        2 -> {
                            StatisticsReporter.onEvent(
                                context,
                                "fx_virtual_goods_User_Collection_xinnian_click",
                                "" + it.productId.toString(),
                                ""
                            )
                        }

                        else -> {
                            StatisticsReporter.onEvent(
                                view.context,
                                "fx_virtual_goods_User_Collection_click",
                                "" + it.productId.toString(),
                                ""
                            )
                        }
                    }
                }
            }
        }

        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView?.addItemDecoration(ItemSpacingDecoration())
        // With 10dp padding on the list and 5dp on each side of every item, the outer edges get
        // 15dp and the gap between the columns is 10dp.
        val padding = DisplayUtils.dpToPx(activity, 10f)
        recyclerView?.setPadding(padding, 0, padding, 0)
    }

    class ItemSpacingDecoration : RecyclerView.ItemDecoration(){
        override fun getItemOffsets(
            outRect: Rect,
            itemPosition: Int,
            parent: RecyclerView
        ) {
            // Every item gets 5dp on the left and right and 10dp below, with no top offset.
            outRect.right = DisplayUtils.dpToPx(parent.context, 5f)
            outRect.left = outRect.right
            outRect.bottom = DisplayUtils.dpToPx(parent.context, 10f)
        }
    }

    class HelpClickListener internal constructor() : View.OnClickListener {
        override fun onClick(v: View?) {
            // Drops rapid repeated clicks so the intro page is not opened several times.
            if (!ClickThrottle.tryAcquire()) {
                return
            }
            v?.let {
                NftUrls.openIntroPage(it.context)
            }
        }
    }

    /**
     * When needResetTab is true, the request reloads from page 1 and replaces the list; when
     * false, it appends the page in pageIndex.
     */
    private fun requestRecords(needResetTab: Boolean) {
        if (loading) {
            return
        }
        loading = true

        if (needResetTab) {
            // The loading view appears only over an empty list, so refreshing a non-empty list
            // keeps its content on screen.
            pageIndex = 1
            if (adapter != null && adapter!!.isEmpty) {
                emptyHelper?.showLoading()
            }
        }

        CollectionApi.fetchMarketCollectionList(
            pageIndex,
            tabId,
            object : NetworkCallbacks.NetworkCallback<CollectionPreSellRecordListEntity>() {
                override fun onFail(errorCode: Int, errorMessage: String) {
                    // If the fragment is leaving, no view state is touched.
                    if (isFragmentGone()) {
                        return
                    }

                    // Failures change the UI only for reset requests. A failed load-more leaves
                    // pageIndex and needReload as they were, so the next scroll retries the same
                    // page.
                    if (needResetTab) {
                        // "!= false" is true when the adapter is null or empty.
                        if (adapter?.isEmpty != false) {
                            emptyHelper?.showError()
                        }
                    }
                }

                override fun onSuccess(response: BaseResponse?) {
                    val entity = response as CollectionPreSellRecordListEntity?
                    if (isFragmentGone()) {
                        return
                    }
                    // A null entity leaves the list, needReload and pageIndex unchanged.
                    if (entity != null) {
                        if (needResetTab) {
                            // Playback is stopped before the data is replaced, so the player is
                            // not left on items that are removed.
                            presenter?.stopPlayback()
                            adapter?.setData(entity.list)

                            if (adapter?.isEmpty != false) {
                                emptyHelper?.showEmpty()
                            } else {
                                emptyHelper?.showContent()
                            }
                        } else {
                            adapter?.addData(entity.list)
                        }

                        // For example, page 1 returning hasNextPage=true sets pageIndex to 2 for
                        // the next scroll. When hasNextPage is false, pageIndex stays put and
                        // load-more stops.
                        needReload = entity.hasNextPage
                        if (needReload) {
                            pageIndex += 1
                        }
                    }
                }

                override fun onNetworkError() {
                    if (isFragmentGone()) {
                        return
                    }

                    if (needResetTab) {
                        if (adapter?.isEmpty != false) {
                            emptyHelper?.showError()
                        }
                    }
                }

                override fun onFinish() {
                    // Clears the guard whatever the outcome, allowing the next load-more or reset.
                    loading = false
                }
            })
    }

    private fun setupPresenter() {
        presenter = VisibleVideoPlayer(activity)
        presenter?.setRecyclerView(recyclerView)
        // The player binds only after the adapter signals layout ready, which happens after data
        // is set.
        adapter?.setLayoutListener(object : OnLayoutReadyListener {
            override fun onLayoutReady() {
                presenter?.bindPlayer()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        resumePresenter()
    }

    override fun onPause() {
        super.onPause()
        pausePresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyPresenter()
    }

    private fun resumePresenter() {
        presenter?.onResume()
    }

    private fun pausePresenter() {
        presenter?.onPause()
    }

    private fun destroyPresenter() {
        presenter?.destroy()
    }

    private fun isFragmentGone(): Boolean {
        // Counts the fragment as gone when it has no activity, the activity is finishing, or the
        // fragment is detached or being removed.
        return activity == null || activity!!.isFinishing || this.isDetached || isRemoving
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
