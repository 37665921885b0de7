/*
 * Shows a two-page swipeable history screen, with a tab strip above a ViewPager whose pages are
 * KuCardStarOrderHistorySubView instances. onCreate inflates the layout and then calls setupViews,
 * which wires the adapter, a page-change listener and the tab strip to the pager. The inner
 * adapter creates each sub view on first request, keeps it in a field for reuse, records it in
 * subViews and adds its view to the pager. When the user changes page, selectPage walks subViews
 * to notify every sub view and turns sliding touch on only for the first page.
 */
package com.zaltatro.fanxing.modul.mobilelive.kucard.page

import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout
import com.zaltatro.fanxing.modul.mobilelive.kucard.ui.KuCardStarOrderHistorySubView

@PageInfoAnnotation(id = 978698857)
class KuCardHistoryActivity : BaseUIActivity() {

    /**
     * Index of the first page; currentPage starts here, and selectPage enables sliding touch only
     * at this index.
     */
    private val myTabIndex = 0

    private var viewPager: ViewPager? = null
    private var tabLayout: SmartTabLayout? = null
    private var adapter: KuCardPagerAdapter? = null

    /**
     * Both sub views are created only when the adapter first instantiates their page, then reused
     * when the pager asks for that page again.
     */
    private var myOrdersView: KuCardStarOrderHistorySubView? = null
    private var audienceView: KuCardStarOrderHistorySubView? = null

    private val audienceTabIndex = 1

    private var currentPage = myTabIndex
    /**
     * Filled by instantiateItem and read by selectPage, which treats each list index as the page
     * position of the same sub view.
     */
    private val subViews: MutableList<KuCardStarOrderHistorySubView> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBarEnabled(true)
        // setupViews looks up the pager and tab strip in this layout, so it must run after
        // setContentView.
        setContentView(R.layout.fx_ku_card_history_activity_layout)
        setupViews()
    }

    private fun setupViews() {
        adapter = KuCardPagerAdapter()

        viewPager = findViewById(R.id.fa_tab_viewpager) as ViewPager?
        viewPager?.adapter = adapter
        // currentPage is still myTabIndex here, so the pager opens on the first page.
        viewPager?.currentItem = currentPage
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                selectPage(position)
            }
        })

        tabLayout = findViewById(R.id.fa_tab_group) as SmartTabLayout?
        tabLayout?.setTabViewSelectTextBold(false)
        // The adapter is already attached, so the tab strip can build its tabs from getCount and
        // getPageTitle.
        tabLayout?.setViewPager(viewPager)
    }

    // Tells every sub view whether its page is the selected one
    private fun selectPage(position: Int) {
        // Kept so the activity knows which page is selected outside the listener callback.
        currentPage = position

        var size = subViews.size
        for (i in 0 until size) {
            // With two sub views and position 1, index 0 gets onResume and index 1 gets onShow.
            if (i == position) {
                subViews[i].onShow()
            } else {
                subViews[i].onResume()
            }
        }

        // Sliding touch is on for the first page and off for every other page.
        if (position == myTabIndex) {
            setSlidingTouchEnabled(true)
        } else {
            setSlidingTouchEnabled(false)
        }
    }

    private inner class KuCardPagerAdapter : PagerAdapter() {

        /**
         * Returns the page's own view as the page key, which isViewFromObject then compares by
         * equality.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var subView: KuCardStarOrderHistorySubView
            if (position == myTabIndex) {
                if (myOrdersView == null) {
                    // The two pages differ only in the second constructor argument, which is 0
                    // here and 1 for the other page.
                    myOrdersView = KuCardStarOrderHistorySubView(getHostActivity(), 0, 1)
                }
                subView = myOrdersView!!
                // Inserting at index 0 keeps the first page's sub view at the list position
                // selectPage uses for page 0.
                subViews.add(myTabIndex, subView)
            } else {
                if (audienceView == null) {
                    audienceView = KuCardStarOrderHistorySubView(getHostActivity(), 1, 1)
                }
                subView = audienceView!!
                subViews.add(audienceView!!)
            }
            var view = subView.getView()
            container.addView(view)

            // Only the first page is shown at creation; the other page is shown later through
            // onPageSelected and selectPage.
            if (myTabIndex == position) {
                subView.onShow()
            }

            return view
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Only the view leaves the container; the sub view objects stay held by their fields
            // and by subViews.
            container.removeView((obj as View))
        }

        override fun getCount(): Int {
            // Fixed at two pages; instantiateItem treats any position other than myTabIndex as the
            // second page.
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Position 0 gets one fixed title, and every other position gets the second title.
            return if (position == 0) "我的订单" else "观众赠送"
        }
    }
}
