/*
 * Runs a collection market screen. onCreate sets the layout, then wires the top bar, the banner
 * pager, the loading view and an entry into the user's own collection. loadData and refresh then
 * fetch banners and, if asked, tabs. Banner results fill the shared banners list, which a looping
 * PagerAdapter reads, and a 3-second auto-scroll restarts after each fetch. Tab results fill tabs,
 * which back a fragment pager; page selection and adapter changes call notifyPageFocusChange so
 * each BaseNftFragment learns whether it is the visible page, and scrolling blends the tab
 * background gradients. onCreate must run before loadData, because the views are looked up there.
 */
package com.zaltatro.fanxing.allinone.watch.nft.collection

import android.animation.ArgbEvaluator
import android.app.Activity
import android.database.DataSetObserver
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.base.CustomTopBar
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.widget.common.CustomViewPager
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.nft.CollectionApi
import com.zaltatro.fanxing.allinone.watch.nft.MyDigitalCollectionActivity
import com.zaltatro.fanxing.allinone.watch.nft.adapter.MarkerTabFragmentAdapter
import com.zaltatro.fanxing.allinone.watch.nft.entity.CollectionMarketBannerEntity
import com.zaltatro.fanxing.allinone.watch.nft.entity.MarkerTabListEntity
import com.zaltatro.fanxing.allinone.watch.nft.page.NftPageHelper
import com.zaltatro.fanxing.allinone.watch.nft.page.NftResourceManager
import com.zaltatro.fanxing.allinone.watch.nft.page.NftStatistics
import com.zaltatro.fanxing.allinone.watch.nft.presell.BaseNftFragment

/**
 * activity hosts every view looked up here; iViewForDcOne supplies the title, the content view and
 * the isPlayerReady flag that several callbacks check before touching the UI.
 */
class CollectionMarketPresenter(val activity: Activity, val iViewForDcOne: PlayView) {

    // 自动轮播
    private var autoScrollRunnable: Runnable? = null
    /**
     * Written by the banner callback and read by the banner adapter. It is replaced only on a
     * non-null success, so a failed fetch keeps the previous banners.
     */
    private var banners = mutableListOf<CollectionMarketBannerEntity.Content>()
    /**
     * Blocks a second banner request while one is pending; onFinish resets it.
     */
    private var loading = false
    private var bannerPager: CustomViewPager? = null
    private var collectionEntry: RelativeLayout? = null
    // 请求数据


    private fun loadBanners() {
        // If refresh is called twice in quick succession, the second call returns here and only
        // the first request's onFinish updates the pager.
        if (loading) return
        loading = true
        // The pager is refreshed only in onFinish, which reads whatever banners holds at that
        // moment.
        CollectionApi.fetchMarketBanners(object : NetworkCallbacks.NetworkCallback<CollectionMarketBannerEntity>() {
            override fun onFail(code: Int?, errorMessage: String?) {
                onBannersError(code ?: -1, errorMessage ?: "")
            }

            override fun onNetworkError() {

            }

            override fun onSuccess(data: BaseResponse?) {
                // A null response returns before touching banners; otherwise the response is cast
                // to the banner entity type.
                onBannersLoaded((data ?: return) as CollectionMarketBannerEntity?)
            }

            private fun onBannersLoaded(entity: CollectionMarketBannerEntity?) {
                // While the player is ready, the list stays as it was.
                if (iViewForDcOne.isPlayerReady()) return
                if (entity != null) {
                    // Clearing first replaces the list rather than appending to it, so repeated
                    // fetches don't duplicate banners.
                    banners.clear()
                    banners.addAll(entity.list)
                }
            }

            private fun onBannersError(code: Int, errorMessage: String) {
                if (iViewForDcOne.isPlayerReady()) return
            }


            override fun onFinish() {
                // loading is reset before the player check, so later loadBanners calls can still
                // run even when the UI work below is skipped.
                loading = false
                if (!iViewForDcOne.isPlayerReady()) {
                    // If initViews has not set the pager yet, nothing is scheduled.
                    val pager = bannerPager ?: return
                    // 清理消息
                    if (autoScrollRunnable != null) {
                        // Removing the old runnable keeps two loops from each advancing the pager
                        // on every tick after a refresh.
                        pager.removeCallbacks(autoScrollRunnable)
                        autoScrollRunnable = null
                    }
                    if (banners.isEmpty()) {
                        // 没有广告图需要隐藏这个位置
                        pager.visibility = View.GONE
                    } else {
                        bannerPager?.visibility = View.VISIBLE
                        // Because getItemPosition returns POSITION_NONE, this rebuilds every
                        // visible page from the new banners list.
                        pager.adapter?.notifyDataSetChanged()
                        // A single banner is shown without auto-scroll.
                        if (banners.size > 1) {
                            // 延迟 3s 开始滚动
                            autoScrollRunnable = object : Runnable {
                                override fun run() {
                                    val index = pager.currentItem ?: return
                                    // Moves one page forward with animation and reposts itself, so
                                    // it repeats every 3000 ms until removed at the next onFinish.
                                    // The index keeps rising and instantiateItem wraps it with
                                    // modulo.
                                    pager.setCurrentItem(index + 1, true)
                                    pager.postDelayed(this, 3000)
                                }
                            }
                            pager.postDelayed(autoScrollRunnable, 3000)
                        }
                    }
                }
            }
        })
    }

    // 配置Banner的数据源
    private fun setupBannerAdapter() {
        val inflater = LayoutInflater.from(activity)
        bannerPager?.apply {
            adapter = object : PagerAdapter() {
                override fun getCount(): Int {
                    // 10000 virtual pages give the looping effect. For example, with 3 banners
                    // page 7 shows banner 7 % 3 = 1. An empty list yields no pages at all.
                    return if (banners.isEmpty()) 0 else 10000
                }

                override fun isViewFromObject(view: View, `object`: Any): Boolean {
                    // The page key is the BannerHolder, and its init stores itself as the view's
                    // tag, so views are matched by identity.
                    return view.tag === `object`
                }

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    // The placeholder View is neither added to the container nor a BannerHolder,
                    // so destroyItem ignores it.
                    if (banners.isEmpty()) return View(container.context)
                    // Maps the virtual position onto a real index and shadows the parameter for
                    // the rest of the method.
                    val position = position % banners.size
                    val itemView = inflater.inflate(R.layout.mu_collection_market_banner_item, container, false)
                    container.addView(itemView)
                    val content = banners[position]
                    return BannerHolder(itemView, content)
                }

                override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                    val holder = `object` as? BannerHolder ?: return
                    container.removeView(holder.getView())
                }

                override fun getItemPosition(`object`: Any): Int {
                    // Makes the pager drop and rebuild every page on notifyDataSetChanged instead
                    // of keeping stale banners.
                    return PagerAdapter.POSITION_NONE
                }
            }
            setScrollable(false)
        }
    }

    /**
     * Binds one banner entry to an inflated item view: the view tag, the image load and the click
     * handling.
     */
    private class BannerHolder(private val itemView: View, content: CollectionMarketBannerEntity.Content) {
        init {
            // Must be set before the holder is returned, because isViewFromObject compares against
            // this tag.
            itemView.tag = this
            itemView.findViewById<ImageView>(R.id.mu_collection_market_banner_image).apply {
                ImageLoader.with(itemView.context)
                    .load(content.img)
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .placeholder(R.color.collection_market_banner_placeholder)
                    .into(this)
            }
            itemView.setOnClickListener {
                // Opens the banner link through the app facade, then reports the click with the
                // link as its value.
                FanxingAppFacade.showBrowser(it.context, content.link, "", true, false, true, true)
                StatisticsReporter.onEvent(it.context, "fx_virtual_goods_User_Collection_banner_click", content.link)
            }
        }

        fun getView(): View{
            return itemView
        }
    }

    // 展示、隐藏加载状态!!
    private var loadingView: View? = null
    /**
     * Set while a tab request is pending so that overlapping loadTabs calls are ignored.
     */
    private var tabsRequested  = false
    private fun showLoadingView() {
        loadingView?.visibility = View.VISIBLE
    }

    private fun hideLoadingView() {
        loadingView?.visibility = View.GONE
    }

    // 请求Tab
    private fun loadTabs() {
        // Tabs load once: after the list is filled, refresh only reloads banners.
        if (tabs.isNotEmpty() || tabsRequested) return
        tabsRequested = true
        showLoadingView()
        CollectionApi.fetchMarketTabs(object : NetworkCallbacks.NetworkCallback<MarkerTabListEntity>() {
            override fun onNetworkError() {

            }

            override fun onSuccess(entity: BaseResponse?) {
                onTabsLoaded((entity ?: return) as MarkerTabListEntity?)
            }

            private fun onTabsLoaded(entity: MarkerTabListEntity?) {
                // Appends to tabs, which the guard in loadTabs ensured was empty when the request
                // started.
                if (entity?.list != null) tabs.addAll(entity.list)
            }

            override fun onFail(code: Int?, errorMessage: String?) {
                onTabsError(code ?: -1, errorMessage ?: "")
            }

            private fun onTabsError(code: Int, errorMessage: String) {

            }

            // When the player is ready, the loading view stays visible and no tab pager is built.
            override fun onFinish() {
                if (iViewForDcOne.isPlayerReady()) return
                tabsRequested = false
                hideLoadingView()
                // The fallback gives the pager at least one page even when the fetch returned
                // nothing.
                if (tabs.isEmpty()) tabs.add(MarkerTabListEntity.createAllTab())
                setupTabs()
            }
        })
    }

    // 生成Tabs的内容
    private var tabLayout: SmartTabLayout? = null
    private var tabPager: CustomViewPager? = null
    private fun setupTabs() {
        // The fragment manager needed by the tab adapter exists only on a FragmentActivity.
        if (activity !is FragmentActivity) return
        tabLayout = activity.findViewById(R.id.mu_collection_market_tab_layout)
        tabPager = activity.findViewById(R.id.mu_collection_market_tab_pager)
        if (tabs.size == 0) return
        // Keeps up to two pages on each side of the current one alive.
        tabPager?.offscreenPageLimit = 2

        val tabAdapter = object : MarkerTabFragmentAdapter(activity.supportFragmentManager, tabs) {
            // pageChanging is only ever set to true, so only the first setPrimaryItem posts a
            // focus notification. Posting runs it after the current pager pass, once fragments are
            // attached.
            override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
                super.setPrimaryItem(container, position, `object`)
                if (!pageChanging) {
                    pageChanging = true
                    tabPager?.post {
                        notifyPageFocusChange(position)
                    }
                }
            }

            override fun createFragment(item: MarkerTabListEntity.TabInfo): Fragment {
                return super.createFragment(item)
            }
        }
        // When the adapter's data changes, the focus flags are re-sent for whichever page is
        // current.
        tabAdapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                super.onChanged()
                tabPager?.let {
                    val position = it.currentItem
                    notifyPageFocusChange(position)
                }
            }
        })
        tabPager?.adapter = tabAdapter
        tabLayout?.setTabViewSelectTextBold(true)
        tabLayout?.setOnTabClickListener(object : SmartTabLayout.OnTabClickListener {
            override fun onTabClicked(position: Int) {
                // A click on the tab that is already selected looks up that tab's fragment by its
                // pager tag.
                if (tabPager?.let { it.currentItem == position } == true) {
                    // 检查子Tab的Adapter
                    if (tabPager?.adapter == null) return
                    val fm = (activity as FragmentActivity).supportFragmentManager
                    val viewId = tabPager?.id ?: View.NO_ID
                    val fragment = fm.findFragmentByTag(
                        getFragmentTagFor(
                            viewId,
                            (tabPager?.adapter as FragmentPagerAdapter?)?.getItemId(position) ?: 0
                        )
                    )
                    if (fragment?.isDetached == false) {

                    }
                }
            }
        })
        val evaluator = ArgbEvaluator()
        tabLayout?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // positionOffset runs from 0 to 1 while dragging toward the next page. For
                // example, at 0.5 between tabs 0 and 1, each end of the gradient is halfway
                // between the two tabs' colours. On the last tab, the target is the tab itself, so
                // the colours stay fixed.
                val origin = tabs[position]
                val target = if (position + 1 < tabs.size) tabs[position + 1] else origin
                Log.d("xyz", "position : $position;positionOffset : $positionOffset")
                if (origin.backgroundColor != null && target.backgroundColor != null) {
                    val background = GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        intArrayOf(
                            evaluator.evaluate(
                                positionOffset,
                                origin.backgroundColor.getStartColor(),
                                target.backgroundColor.getStartColor()
                            ) as Int,
                            evaluator.evaluate(
                                positionOffset,
                                origin.backgroundColor.getEndColor(),
                                target.backgroundColor.getEndColor()
                            ) as Int
                        )
                    )
                    backgroundView?.background = background
                }
            }

            override fun onPageSelected(position: Int) {

                // currentTabIndex starts at 0, so a first selection of index 0 is treated as a
                // repeat and skipped.
                if (currentTabIndex == position) {
                    Logger.log("REQ-12196_tab", "相同下标的子Tab：$position")
                    return
                }
                currentTabIndex = position

                // Tells each tab fragment whether it is now the visible one.
                notifyPageFocusChange(currentTabIndex)
                if (position < tabs.size) {
                    val tabInfo = tabs[position]
                    // Only tabId 1 and 2 report a show event; other tabs report nothing.
                    if (tabInfo.tabId == 1) {
                        //平台内盛典
                        NftStatistics.onEvent("fx_virtual_goods_User_Collection_shengdian_show")
                    } else if (tabInfo.tabId == 2) {
                        //平台内新年
                        NftStatistics.onEvent("fx_virtual_goods_User_Collection_xinnian_show")
                    }
                    // Swaps the title image to the selected tab's top mask; an empty url leaves
                    // the current image in place.
                    loadTitleBackground(tabInfo.tabTopMask)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Binds the tab strip after the adapter is set, so the strip sees the full list of pages.
        tabLayout?.setViewPager(tabPager)
        tabLayout?.visibility = View.VISIBLE
    }

    private fun notifyPageFocusChange(position: Int) {
        if (activity is FragmentActivity) {
            // Returns when the tab pager has no FragmentPagerAdapter yet, as happens before
            // setupTabs runs.
            val pagerAdapter = tabPager?.adapter as FragmentPagerAdapter? ?: return
            val fm = activity.supportFragmentManager

            val count = pagerAdapter?.count ?: 0
            // Walks every page. Each attached BaseNftFragment gets true for the matching index and
            // false otherwise, so exactly one such fragment is told it is visible.
            for (index in 0 until count) {
                val fragment = fm.findFragmentByTag(
                    getFragmentTagFor(
                        tabPager?.id ?: View.NO_ID,
                        pagerAdapter?.getItemId(index) ?: 0
                    )
                )
                if (fragment is BaseNftFragment && !fragment.isDetached) {
                    Logger.log("REQ-12196_通知页面焦点发生变化", "notifyPageFocusChange$position")
                    fragment.onUserVisibilityChanged(index == position)
                }
            }
        }
    }

    // 命名规则和ViewPager
    private fun getFragmentTagFor(viewId: Int, itemId: Long): String {
        // Rebuilds the tag that FragmentPagerAdapter gives the fragments it adds, letting
        // findFragmentByTag find existing tab pages without keeping references to them.
        return "android:switcher:$viewId:$itemId"
    }

    private var topBar: CustomTopBar? = null
    private var backgroundView: View? = null

    private fun initTopBar() {
        topBar = activity.findViewById(R.id.mu_collection_market_top_bar)
        iViewForDcOne.setTitle("藏品市场")
        val contentView = iViewForDcOne.getContentView()
        // The content view doubles as the target for the blended gradient set while tabs scroll.
        backgroundView = contentView
        titleIcon = contentView?.findViewById(R.id.mu_collection_my_top_bar_bg)
        // Makes the window's status bar transparent, through the page helper.
        NftPageHelper.applyTransparentStatusBar(activity.getWindow())
    }

    private var titleIcon: ImageView? = null
    // 加载标题背景图
    private fun loadTitleBackground(url: String) {
        // Without a title icon view there is nothing to load into; an empty url is also skipped.
        val target: ImageView? = titleIcon ?: return
        if (target != null && !TextUtils.isEmpty(url)) {
            ImageLoader.with(this.activity)
                .load(url)
                .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                .into(target)
        }
    }

    /**
     * Looks views up in the layout set by onCreate, so this must run after setContentView.
     */
    private fun initViews() {
        bannerPager = activity.findViewById(R.id.mu_collection_market_banner)
        loadingView = activity.findViewById(R.id.fx_common_loading_layout)
        setupBannerAdapter()
        collectionEntry = activity.findViewById(R.id.mu_collection_market_entry)
        collectionEntry?.setOnClickListener {
            MyDigitalCollectionActivity.start(activity)
        }

    }

    /**
     * Shared by loadTabs, the tab adapter and the page listeners; positions in the pager index
     * directly into it.
     */
    private var tabs = mutableListOf<MarkerTabListEntity.TabInfo>()

    /**
     * setContentView must come first, because initTopBar and initViews both look up views in this
     * layout.
     */
    fun onCreate(saveInstanceState: Bundle?) {
        activity.setContentView(R.layout.mu_collection_market_layout)
        initTopBar()
        initViews()
        // 埋点
        StatisticsReporter.onEvent(activity, "fx_virtual_goods_User_Collection_show", "" + UserSession.getUserId())
        // Resource preparation is started when the screen is created.
        NftResourceManager.prepareResources()
    }

    /**
     * Index of the last tab handled by onPageSelected, used to skip repeat selections.
     */
    private var currentTabIndex = 0
    /**
     * Set once by the tab adapter's first setPrimaryItem, so the posted focus notification happens
     * only that one time.
     */
    private var pageChanging = false

    fun refresh() {
        loadData(true)
    }

    /**
     * Passing false refreshes only the banners; true also requests the tabs when none are loaded.
     */
    fun loadData(loadTab: Boolean) {
        loadBanners()
        if (loadTab) {
            loadTabs()
        }
    }

}
