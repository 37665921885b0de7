/*
 * Drives a screen that lists the signed-in user's digital collection items in a two-column
 * staggered grid, loading them page by page from CollectionApi. The host calls onCreate once,
 * which inflates the layout, reads the item to highlight, builds the title bar, wires the list,
 * placeholder and buttons, then attaches a VisibleVideoPlayer to the list. Every request goes
 * through loadData, whose callbacks feed handleSuccess or handleFail. The fields page, hasNext,
 * loading and total are the paging state these methods share. onRefresh, onStart, onStop and
 * onDestroy forward the lifecycle to the player.
 */
package com.zaltatro.fanxing.allinone.watch.nft.collection

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltatro.allinone.watch.dynamic.helper.OnRcvScrollListener
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.helper.EmptyStateHelper
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.drawable.DrawableBuilder
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.nft.CollectionApi
import com.zaltatro.fanxing.allinone.watch.nft.DigitalCollectionDetailActivity
import com.zaltatro.fanxing.allinone.watch.nft.DigitalCollectionMatketActivity
import com.zaltatro.fanxing.allinone.watch.nft.VisibleVideoPlayer
import com.zaltatro.fanxing.allinone.watch.nft.adapter.DigitalCollectionRecyclerAdapter
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionDetailEntity
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionDetailListEntity
import com.zaltatro.fanxing.allinone.watch.nft.page.NftPageHelper
import com.zaltatro.fanxing.allinone.watch.nft.page.NftResourceManager
import com.zaltatro.fanxing.allinone.watch.nft.page.NftStatistics
import com.zaltatro.fanxing.allinone.watch.nft.page.NftUrls

/**
 * iViewForDcOne supplies the title bar and the isPlayerReady check that lets both result handlers
 * drop a response.
 */
class MyCollectionPresenter(val activity: Activity, val iViewForDcOne: PlayView) {

    companion object {
    }

    private var recyclerView: RecyclerView? = null
    private var countView: TextView? = null
    private var helpView: TextView? = null
    private var adapter: DigitalCollectionRecyclerAdapter? = null
    private var placeholder: EmptyStateHelper? = null
    private var loader: VisibleVideoPlayer? = null
    private var marketButton: ImageView? = null

    /**
     * Read from the launching intent and handed to the adapter as the item to highlight; it stays
     * null when the extra is absent.
     */
    private var productId: String? = null

    /**
     * The page to request next: 0 until a refresh sets it to 1, and advanced only after a response
     * reports more pages.
     */
    private var page = 0
    private var hasNext = false
    /**
     * Set before each fetch and cleared only in onFinish, so scroll or retry events during a fetch
     * are ignored rather than queued.
     */
    private var loading = false
    /**
     * -1 until the first successful response, then the server's total, which openDetail passes on
     * with the list.
     */
    private var total = -1

    private val helpClickListener = View.OnClickListener { v ->
        if (!ClickThrottle.tryAcquireEvery1000ms())
            return@OnClickListener
        when (v?.id) {
            ResourceIds.IdRes.fa_nft_help_text -> NftUrls.openIntroPage(activity)
        }
    }

    fun onCreate(savedInstanceState: Bundle?) {
        activity.setContentView(ResourceIds.LayoutRes.fa_nft_my_collection_activity)
        // Must run before setupViews, which passes productId to the adapter.
        readProductId()
        setupTitleBar()
        setupViews()
        // Runs after setupViews because the player needs the recycler view and the adapter to
        // exist already.
        setupLoader()
        NftStatistics.onEvent("fx_virtual_goods_User_myCollection_show")
    }

    private fun readProductId() {
        activity.intent?.let {
            productId = it.getStringExtra("KEY_PRODUCT_ID_FOR_NFT_GIFT")
        }
    }

    private fun setupTitleBar() {
        iViewForDcOne.setTitle("我的收藏")
        ImageView(activity).let { image ->
            marketButton = image
            image.setOnClickListener(RefreshClickListener)
            image.setImageResource(ResourceIds.DrawableRes.fa_nft_market_entry)
            // Hidden until a first-page response shows the user owns at least one item.
            image.visibility = View.INVISIBLE
            val params = LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(activity, 21f),
                DisplayUtils.dpToPx(activity, 18.5f)
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                rightMargin = DisplayUtils.dpToPx(activity, 12.5f)
            }
            iViewForDcOne.addTopRightView(image, params)
            iViewForDcOne.updateTitleBar()
        }
        NftPageHelper.applyTransparentStatusBar(activity.window)
    }

    fun onRefresh() {
        // onCreate issues no request itself, so the list stays empty until this runs or retry is
        // pressed.
        refreshData(true)
        loader?.onResume()
    }

    // Always reloads from the first page, whatever the argument.
    private fun refreshData(initial: Boolean) {
        loadData(true)
    }

    private fun setupViews() {
        val content = activity.findViewById<View>(ResourceIds.IdRes.fa_nft_content_view)

        countView = activity.findViewById(ResourceIds.IdRes.fa_nft_collect_num_text)

        recyclerView = activity.findViewById<RecyclerView>(ResourceIds.IdRes.fa_nft_recycler_view).apply {
            addOnScrollListener(object : OnRcvScrollListener() {

                override fun onScrolledToEnd() {
                    super.onScrolledToEnd()
                    // Load-more happens only while the last response reported more pages; loadData
                    // still refuses if a fetch is in flight.
                    if (hasNext) {
                        loadData(false)
                    }
                }
            })
        }

        adapter = DigitalCollectionRecyclerAdapter(true).apply {
            setPendingHighlight(productId)
            setOnItemClickListener(object : BaseAdapter2.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    (adapter?.getItem(position) as? DigitalCollectionDetailEntity)?.let {
                        NftStatistics.onEvent("fx_virtual_goods_User_myCollection_detail_click", it.productId)
                    }
                    // The position is the adapter index, which lines up with the list that
                    // openDetail hands to NftResourceManager.
                    openDetail(UserSession.getUserId(), position)
                }
            })
            recyclerView?.adapter = this
        }

        recyclerView?.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        placeholder = EmptyStateHelper(activity).apply {
            attach(content, recyclerView)
            setMarginTop(0)
            setEmptyText("暂未购买数字藏品")
            setOnRetryClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Retry reloads from the first page, because refreshData always passes true.
                    refreshData(false)
                }
            })
        }

        helpView = activity.findViewById<TextView>(ResourceIds.IdRes.fa_nft_help_text)?.apply {
            visibility = View.VISIBLE
            text = "什么是数字藏品？"
            setOnClickListener(helpClickListener)
        }

        // Despite the id, this view opens the market screen and reports the click with source "2".
        val rightView = activity.findViewById<View>(ResourceIds.IdRes.fa_nft_refresh_img)
        rightView?.let {
            it.setOnClickListener(View.OnClickListener { v ->
                DigitalCollectionMatketActivity.start(activity)
                StatisticsReporter.onEvent(
                    v.context,
                    "fx_virtual_goods_User_myCollection_click",
                    "2"
                );
            })
            it.background = DrawableBuilder.builder()
                .gradient(
                    GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                        0xff8fffb5.toInt(),
                        0xff8ce0ff.toInt(),
                        0xffc39fff.toInt()
                    )
                )
                .cornerRadius(DisplayUtils.dpToPx(activity, 20f).toFloat())
                .build()
        }
    }

    private fun openDetail(userId: Long, position: Int) {
        // Shares the items loaded so far, the current page and the total before the detail screen
        // opens at the same position.
        NftResourceManager.updateCollectionList(adapter?.data as List<DigitalCollectionDetailEntity>?, page, total)
        DigitalCollectionDetailActivity.start(activity, userId,
            position,"", null)
    }

    private fun loadData(refresh: Boolean) {
        if (loading) {
            return
        }
        loading = true
        if (refresh) {
            page = 1
            // The loading state appears only when nothing is shown yet, so a refresh over existing
            // items keeps them visible.
            if (adapter == null || adapter!!.isEmpty) {
                placeholder?.showLoading()
            }
        }

        CollectionApi.fetchUserCollectionList(UserSession.getUserId(), page,
            object : NetworkCallbacks.NetworkCallback<DigitalCollectionDetailListEntity>() {
                override fun onSuccess(entity: DigitalCollectionDetailListEntity?) {
                    handleSuccess(entity, refresh)
                }

                override fun onFail(errorCode: Int?, errorMessage: String?) {
                    handleFail(errorCode ?: -1, errorMessage ?: "", refresh)
                }

                override fun onNetworkError() {
                    handleFail(-1, "", refresh)
                }

                override fun onFinish() {
                    // Clears the guard after success, failure and network error alike, so the next
                    // request can start.
                    loading = false
                }
            })
    }

    private fun handleSuccess(
        entity: DigitalCollectionDetailListEntity?,
        refresh: Boolean
    ) {
        // When the view reports the player ready, the whole response is dropped, leaving the
        // count, list, page and hasNext unchanged.
        if (iViewForDcOne.isPlayerReady()) {
            return
        }
        entity?.let {
            countView?.let { text ->
                text.text = String.format(
                    activity.resources.getString(ResourceIds.StringRes.fa_nft_collect_num),
                    it.total
                )
            }
            total = it.total

            if (refresh) {
                // Playback stops before the list is replaced.
                loader?.stopPlayback()
                // A refresh replaces the whole list, while load-more appends below.
                adapter?.setData(it.list)
                // Checked after setData, so an empty first page shows the empty text and keeps the
                // market button hidden.
                if (it.isEmpty) {
                    placeholder?.showEmpty()
                    marketButton?.visibility = View.INVISIBLE
                } else {
                    placeholder?.showContent()
                    marketButton?.visibility = View.VISIBLE
                }
            } else {
                adapter?.addData(it.list)
            }
            hasNext = entity.hasNext
            // The next load-more request asks for the following page.
            if (hasNext) {
                // For example, a refresh requests page 1; if hasNext is true, page becomes 2 and
                // the next scroll-to-end asks for page 2. Once hasNext is false, page stays put
                // and scrolling loads nothing more.
                page++
            }
        }

    }

    private fun handleFail(errorCode: Int, errorMessage: String, refresh: Boolean) {
        if (iViewForDcOne.isPlayerReady()) {
            return
        }
        if (refresh) {
            // Only a failed refresh with an empty list shows the error state with retry; a failed
            // load-more or refresh over existing items leaves the screen as it was.
            if (adapter != null && adapter!!.isEmpty) {
                placeholder?.showError()
            }
        }
    }

    private fun setupLoader() {
        loader = VisibleVideoPlayer(activity).apply {
            setRecyclerView(recyclerView)
        }
        // The player binds only once the adapter reports its layout ready, so it works on item
        // views that are already laid out.
        adapter?.setOnLayoutReadyListener(object : DigitalCollectionRecyclerAdapter.OnLayoutReadyListener {
            override fun onLayoutReady() {
                loader?.bindPlayer()
            }
        })
    }

    fun onStart() {
        // Resumes playback with the activity; onRefresh also resumes it after starting a reload.
        loader?.onResume()
    }

    fun onStop() {
        loader?.onPause()
    }

    fun onDestroy() {
        loader?.onDestroy()
    }
}
