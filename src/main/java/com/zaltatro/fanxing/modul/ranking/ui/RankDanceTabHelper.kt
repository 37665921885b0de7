/*
 * Turns one tab of a ranking tab strip into a drop-down area picker. The tab gets a trailing
 * drawable, a full-width popup shows a three-column grid of areas fetched over the network, and
 * choosing an area renames the tab and notifies the currently shown RankTabFragment. init must run
 * once after construction: it binds the tab, then builds the popup with its adapter and two state
 * views, then starts the first load. Loading, empty and error states are shown in both an
 * EmptyStateHelper and a RankErrorView, and either one retries through loadAreas.
 */
package com.zaltatro.fanxing.modul.ranking.ui

import android.app.Activity
import android.content.Context
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.helper.EmptyStateHelper
import com.zaltatro.fanxing.allinone.common.helper.ViewPagerFragments
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.starlight.entity.AreaEntity
import com.zaltatro.fanxing.allinone.watch.starlight.ui.RankErrorView
import com.zaltatro.fanxing.res.R
import com.zaltatro.fanxing.modul.ranking.adapter.AreaListAdapter
import com.zaltatro.fanxing.modul.ranking.area.AreaListRequest

class RankDanceTabHelper(private val activityClass: Class<out Activity>, c: Context?, fragmentHost: TabFragmentHost?, tabLayout: RankItemTabLayout?,
                         private val viewPager: ViewPager, private val pagerAdapter: TabFragmentHost.TabPagerAdapter?,
                         private val tabIndex: Int) {

    private var adapter: AreaListAdapter? = null
    private var popupWindow: PopupWindow? = null
    private var stateView: EmptyStateHelper? = null
    private var tabView: TextView? = null
    private var errorView: RankErrorView? = null
    private val fragmentHost: TabFragmentHost?
    private var recyclerView: RecyclerView? = null
    private val tabLayout: RankItemTabLayout?
    val context: Context?

    init {
        this.context = c
        this.tabLayout = tabLayout
        this.fragmentHost = fragmentHost
    }

    /**
     * The order matters. loadAreas shows its progress in views that setupPopup creates, and its
     * callbacks discard the result while stateView is still null.
     */
    fun init() {
        bindTabView()
        setupPopup()
        loadAreas()
    }

    private fun bindTabView() {
        // The child at tabIndex is expected to be a TextView. A null tabLayout leaves tabView
        // null, so the later tab updates do nothing.
        tabView = tabLayout?.getChildAt(tabIndex) as TextView?
        tabView?.compoundDrawablePadding = DisplayUtils.dip2px(context, 2f)
        tabView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fx_rank_category_tab_select_icon, 0)
    }

    private fun setupPopup() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.fx_ranking_dance_tab_layout, null)
        // Tapping the popup's content background closes it.
        contentView.setOnClickListener { popupWindow?.dismiss() }
        val dm = DisplayUtils.getScreenWidth(context)
        // This screen-wide size is only the starting value, because togglePopup resets the width
        // and height each time it shows the popup.
        popupWindow = PopupWindow(dm, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow?.setContentView(contentView)
        recyclerView = contentView.findViewById<View>(R.id.fx_rank_area_rv) as RecyclerView
        errorView = contentView.findViewById<View>(R.id.fx_rank_error) as RankErrorView
        // If either view is missing, setup stops here. No adapter, listeners or state views are
        // created, so later loads have nowhere to show results.
        if (recyclerView == null || errorView == null) {
            return
        }
        adapter = AreaListAdapter()  //适配器
        adapter?.setListener(object : AreaListAdapter.AreaChangedListener {
            // A grid tap only calls selectPosition, and the adapter reports the chosen entry back
            // through this listener. A null item yields area 0 and an empty name.
            override fun onAreaChanged(categoryId: Int, item: AreaEntity?) {
                val areaId = item?.areaId ?: 0
                val areaName = item?.areaName ?: ""
                dispatchAreaSelected(areaId, areaName)
                tabView?.text = item?.formatAreaName ?: ""
                popupWindow?.dismiss()
            }
        })
        adapter?.setOnItemClickListener(object : BaseAdapter2.OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                adapter?.selectPosition(position)
            }
        })
        val layoutManager = GridLayoutManager(context, 3)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        // Every dismissal path, whether a tap, an outside touch or togglePopup, clears the tab's
        // selected look.
        popupWindow?.setOnDismissListener {
            tabView?.isSelected = false
        }
        // Setup empty state
        stateView = EmptyStateHelper(context)
        val stateTarget = contentView.findViewById<View>(R.id.fx_rank_area_state_container) as FrameLayout
        stateView!!.attach(stateTarget, recyclerView)
        stateView!!.setEmptyImage(281206798)
        stateView!!.setEmptyTextRes(0)
        stateView!!.setErrorText("加载失败，请稍后重试")
        stateView!!.setOnRetryClickListener(View.OnClickListener {
            loadAreas()
        })
        errorView!!.setOnClickListener {
            loadAreas()
        }
    }

    fun togglePopup(forceShow: Boolean) {
        if (popupWindow == null)
            return
        // Only forceShow=true with the popup hidden leads to showing it. forceShow=true while
        // showing, or forceShow=false, dismisses it.
        val shouldDismiss = !(forceShow && popupWindow?.isShowing != true)
        if (shouldDismiss) {
            popupWindow?.dismiss()
        } else {
            // An empty grid, for example after a failed or empty load, triggers a fresh load when
            // the popup opens.
            if (adapter!!.itemCount == 0) {
                loadAreas()
            }
            val lp = viewPager.getLayoutParams() as ViewGroup.MarginLayoutParams
            val height = viewPager.getHeight()
            // The popup covers the pager plus its bottom margin. A 1000 px pager with a 20 px
            // bottom margin gives a 1020 px popup, dropped below the tab strip and shifted down by
            // the pager's top margin.
            popupWindow?.height = height + lp.bottomMargin
            Logger.debug("RankDanceTabHelper", "showDialog: " + (height + lp.bottomMargin))
            // A width of -1 equals ViewGroup.LayoutParams.MATCH_PARENT.
            popupWindow?.width = -1
            popupWindow?.showAsDropDown(tabLayout, 0, lp.topMargin)
        }
        // The tab's selected state matches whether the popup was just shown.
        tabView!!.isSelected = !shouldDismiss
    }

    /**
     * Only the tab whose index equals selectedIndex gets the select icon; otherwise the normal
     * icon is set.
     */
    fun updateTabIcon(selectedIndex: Int) {
        tabView?.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, if (selectedIndex == tabIndex) R.drawable.fx_rank_category_tab_select_icon else R.drawable.fx_rank_category_tab_normal_icon, 0
        )
    }

    private fun loadAreas() {
        stateView?.showLoading()
        errorView?.setLoadingImage(281206798)
        errorView?.showLoading()
        // The request always uses category 1.
        AreaListRequest.requestAreaList(activityClass, 1, object : NetworkCallbacks.ListCallback<AreaEntity> {
            override fun onSuccess(data: List<AreaEntity>?) {
                // Results are ignored if the host is invalid or the popup's state views were never
                // created.
                if (fragmentHost == null || stateView == null || fragmentHost.isHostInvalid()) {
                    return
                }
                // The list is saved to RankAreaStore before the adapter gets it. Every successful
                // load, retries included, then reselects the first entry.
                RankAreaStore.setAreas(data)
                adapter?.setData(data)
                adapter?.selectPosition(0)
                // A non-empty list shows the grid; an empty or null list shows the empty state.
                if ((adapter?.itemCount ?: 0) > 0)
                    stateView?.showContent()
                else stateView?.showEmpty()
                errorView?.hide()
            }

            override fun onFail(errorCode: Int?, errorMessage: String?) {
                if (fragmentHost == null || stateView == null || fragmentHost!!.isHostInvalid()) {
                    return
                }
                // Both state views switch to error. onNetworkError differs only in taking its
                // message from a string resource.
                stateView?.showError(false)
                stateView?.setLoadingVisible(false)
                errorView?.showError(R.drawable.fx_group_error_icon, "加载失败，请稍后重试")
            }

            override fun onNetworkError() {
                if (fragmentHost == null || stateView == null || fragmentHost!!.isHostInvalid()) {
                    return
                }
                stateView?.showError(false)
                stateView?.setLoadingVisible(false)
                errorView?.showError(R.drawable.fx_group_error_icon, context?.getString(R.string.fx_base_no_network_text))
            }
        })
    }

    private fun dispatchAreaSelected(areaId: Int, areaName: String) {
        val adapter = pagerAdapter ?: return
        if (fragmentHost == null) {
            return
        }
        val count = adapter.count
        // Only the index equal to currentTabIndex acts, so at most one page is notified. If the
        // host's current index lies outside 0..count-1, nothing is sent.
        for (i in 0 until count) {
            if (fragmentHost.currentTabIndex() == i) {
                val page = ViewPagerFragments.getFragment(fragmentHost.childFragmentManager, viewPager, i)
                // Only an attached RankTabFragment receives the area id; the area name is not
                // passed on.
                if (page != null && !page.isDetached && page is RankTabFragment) {
                    page.onAreaSelected(areaId)
                }
            }
        }
    }
}
