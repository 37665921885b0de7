/*
 * Hosts a two-page ViewPager switched by a two-button RadioGroup, where each page's view and
 * refresh come from a lazily created child delegate. The radio listener moves the pager. The
 * pager's page listener records pageIndex, refreshes that page's delegate and re-checks the
 * matching button, keeping tabs and pages in sync both ways. Because currentTab stays 0, page 0
 * maps to the first child delegate and any other position maps to the second.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate.tab

import android.app.Activity
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.common.widget.common.CustomViewPager

/**
 * 两个标签页的切换代理，每页内容由各自的子代理提供
 */
class PartyRoomTabDelegate(activity: Activity?, callback: PartyRoomDelegate.DelegateCallback?) : PartyRoomDelegate(activity, callback) {
    private var rootView: View? = null
    private var firstTabButton: RadioButton? = null
    private var secondTabButton: RadioButton? = null
    private var tabGroup: RadioGroup? = null

    private var currentTab: Int = 0
    private var firstPageDelegate: PartyRoomDelegate? = null
    private var secondPageDelegate: PartyRoomDelegate? = null

    private var viewPager: CustomViewPager? = null
    private var pagerAdapter: TabPagerAdapter? = null
    private var pageIndex: Int = 0
    /**
     * Pager index of the second tab, fixed to 1 in init.
     */
    private val otherPage: Int

    init {
        otherPage = 1
        rootView = activity?.layoutInflater?.inflate(ResourceIds.LayoutIds.party_room_tab, null)
        firstTabButton = rootView?.findViewById<View>(ResourceIds.IdRes.first_tab_rb) as RadioButton
        secondTabButton = rootView?.findViewById<View>(ResourceIds.IdRes.second_tab_rb) as RadioButton
        viewPager = rootView?.findViewById<View>(ResourceIds.IdRes.tab_view_pager) as CustomViewPager
        tabGroup = rootView?.findViewById<View>(ResourceIds.IdRes.tab_radio_group) as RadioGroup
        tabGroup?.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // The first button selects the page at currentTab, which is 0, and any other
                // button selects otherPage, which is 1.
                var page = if (checkedId == ResourceIds.IdRes.first_tab_rb) currentTab else  otherPage
                viewPager?.setCurrentItem(page)
            }
        })
        // setupViews runs after the radio listener is set, so its initial check also moves the
        // pager.
        setupViews()
    }

    override fun getRootView(): View? {
        return rootView
    }

    fun setupViews() {
        // The two placeholder strings only fix the page count at 2; the adapter never reads their
        // text.
        val pageItems = arrayListOf("", "")
        pagerAdapter = TabPagerAdapter(pageItems)
        // A limit of 2 keeps both pages attached, so switching tabs does not destroy either page
        // view.
        viewPager?.setOffscreenPageLimit(2)
        viewPager?.setAdapter(pagerAdapter)
        // The page listener is added only after this check, so this initial selection does not
        // refresh a page through onPageSelected.
        tabGroup?.check(ResourceIds.IdRes.first_tab_rb)
        viewPager?.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                pageIndex = position
                // Every selection, whether by swipe or by tab click, refreshes the delegate of the
                // newly shown page.
                getPageDelegateOf(position)?.refreshCurrentPage()
                if (position == 0) {
                    tabGroup?.check(ResourceIds.IdRes.first_tab_rb)
                } else {
                    tabGroup?.check(ResourceIds.IdRes.second_tab_rb)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        viewPager?.setCurrentItem(0)
    }

    /**
     * Creates each child delegate on first use and caches it. Position 0 gets the first delegate
     * (built with 7) and every other position gets the second (built with 6); both share
     * roomHelper and markerTabFragmentAdapter.
     */
    private fun getPageDelegateOf(pos: Int): PartyRoomDelegate? {
        var delegate: PartyRoomDelegate?
        if (pos == currentTab) {
            if (firstPageDelegate == null) {
                firstPageDelegate = CategoryAnchorAdapter(roomHelper, 7, markerTabFragmentAdapter)
            }
            delegate = firstPageDelegate
        } else {
            if (secondPageDelegate == null) {
                secondPageDelegate = CategoryAnchorAdapter(roomHelper, 6, markerTabFragmentAdapter)
            }
            delegate = secondPageDelegate
        }
        return delegate
    }

    private fun getPageViewOf(pos: Int): View? {
        val delegate = getPageDelegateOf(pos)
        return delegate?.getRootView()
    }

    override fun refreshCurrentPage() {
        // pageIndex starts at 0 and changes only in onPageSelected, so this refreshes the last
        // page the pager reported as selected.
        val delegate = getPageDelegateOf(pageIndex)
        delegate?.refreshCurrentPage()
    }

    /**
     * Page views come from the child delegates' root views, not from pageItems, which only
     * supplies the count.
     */
    inner class TabPagerAdapter(private var pageItems: MutableList<String>?) : PagerAdapter() {
        override fun getCount(): Int {
            return pageItems?.size ?: 0
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val pageView = getPageViewOf(position)
            // The delegate's root view itself is added and returned as the page key, which
            // isViewFromObject matches by identity.
            container.addView(pageView)
            return pageView!!
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Only the view is removed; the delegate stays cached, so the page is recreated with
            // the same view.
            container.removeView(`object` as View?)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }
}
