/*
 * Builds the paged tabs of the user's own profile screen and keeps a ViewPager, its lazy-loading
 * adapter and a tab strip in step with them. initTabs runs from bindView and again when the
 * logged-in user changes, and fills tabItems. rebuildTabs turns the visible items into three
 * parallel lists of fragments, tags and titles, reuses any fragment whose tag is already present,
 * and hands the lists to the adapter. Page selection, visibility changes and user events then flow
 * back through currentItem, which indexes those lists and is not a tab id; tab ids and visible
 * positions are translated by walking tabItems in order.
 */
package com.zaltatro.fanxing.modul.mine.delegate

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View
import com.zaltatro.allinone.watch.dynamic.ui.DynamicsListFragment
import com.zaltatro.allinone.watch.dynamic.ui.StarDynamicsFragment as DynamicsUserLikeFragment
import com.zaltatro.allinone.watch.dynamic.widget.BaseDynamicFragment
import com.zaltatro.allinone.watch.dynamic.widget.StarDynamicsFragment
import com.zaltatro.fanxing.allinone.AppEnv
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.base.tab.TabFragment
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LazyLoadViewPager
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LiveSmartTabLayout
import com.zaltatro.fanxing.allinone.common.ui.viewpager.PagerAdapters.TabFragmentPagerAdapter
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity
import com.zaltatro.fanxing.allinone.common.user.event.UserRefreshEvent
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.liveapi.LiveApiLocator
import com.zaltatro.fanxing.modul.information.ui.UserMusicTabFragment
import com.zaltatro.fanxing.modul.mainframe.delegate.BaseDelegate
import com.zaltatro.fanxing.modul.mainframe.ui.MeSubTabDelegate
import com.zaltatro.fanxing.modul.mine.ui.MineViewPager
import com.zaltatro.fanxing.res.R

/**
 * 加载Tab分页
 */
class MineTabDelegate(activity: Activity, private val fragmentManager: FragmentManager, handler: Handler.Callback, private var mIsFromLiveRoom: Boolean) : BaseDelegate(activity, handler), View.OnClickListener {
    private var mViewPager: MineViewPager? = null
    private var mPagerAdapter: TabPagerAdapter? = null
    private var mSmartTabLayout: LiveSmartTabLayout? = null
    var tabCallback: MeSubTabDelegate? = null
    /**
     * Every tab the screen can have, in display order; only items with isShow become pages.
     */
    private val tabItems: ArrayList<TabItem> = ArrayList()
    /**
     * Id of the user whose tabs were built; -1 means none, so the next login event with any user
     * rebuilds.
     */
    private var lastUserId = -1L
    /**
     * Pager position of the selected page, an index into fragments; once a tab is hidden it no
     * longer equals the tab id.
     */
    var currentItem: Int = 0
    /**
     * Set when the highlight-playback tab is first shown and cleared only by resetTabs, so that
     * tab is switched on at most once per build.
     */
    private var hasInitHighLightFragment = false
    // 当前Tab对应的Fragment
    private var fragments: ArrayList<Fragment> = ArrayList()
    // Tab对应Fragment的Tag
    var fragmentTags: ArrayList<String> = ArrayList()

    // 当前Tab的标题
    var fragmentTitles: ArrayList<String> = ArrayList()


    /**
     * id stays fixed whatever is hidden; fragmentTag is the key for reusing fragments in
     * rebuildTabs and for the FragmentManager lookup in createFragment.
     */
    class TabItem(
            val id: Int,
            var isShow: Boolean,
            val title: String,
            val clz: Class<*>,
            val args: Bundle?,
            val fragmentTag: String)

    override fun bindView(parent: View?) {
        super.bindView(parent)
        mViewPager = parent?.findViewById(R.id.fx_user_home_view_pager)
        mSmartTabLayout = parent?.findViewById(R.id.fx_user_home_title)
        mViewPager?.setOffscreenPageLimit(4)
        mSmartTabLayout?.setTabViewSelectTextBold(true)
        mSmartTabLayout?.setOnTabClickListener(object : SmartTabLayout.OnTabClickListener {
            override fun onTabClicked(position: Int) {
                // Tapping the tab that is already selected reloads its page instead of switching.
                if (currentItem == position) {
                    refreshCurrentFragment()
                }
            }

        })
        // Paging is allowed only inside 0..count-1; with 4 pages and page 3 showing, canScrollNext
        // is false.
        mViewPager?.setBoundary(object : MineViewPager.ScrollBoundary {
            override fun canScrollPrevious(): Boolean {
                return mViewPager!!.currentItem > 0
            }

            override fun canScrollNext(): Boolean {
                return mViewPager!!.currentItem < mPagerAdapter!!.count - 1
            }
        })
        // The adapter must exist before initTabs, because rebuildTabs hands it the fragment lists.
        mPagerAdapter = TabPagerAdapter(activity, fragmentManager)
        mPagerAdapter?.setLazyLoad(true)//lazy load all
        mPagerAdapter?.setDetachEnabled(AppConstants.isFragmentDetachEnabled())// support fragment detach
        mViewPager?.setAdapter(mPagerAdapter)
        initTabs()
    }

    /**
     * 选中某个TAB
     *
     * @param position 位置
     */
    fun switchToTab(position: Int) {
        // The load index is set before the page changes so that the lazy adapter builds the target
        // page. updateCurrentUserInfo reads currentItem, which onPageSelected assigns before it
        // calls here.
        mPagerAdapter?.let {
            if (mViewPager != null) {
                // 设置需要加载的页索引
                it.setLoadIndex(position)
                mViewPager?.setCurrentItem(position, false)
            }
        }
        updateCurrentUserInfo()
    }

    fun selectTabById(id: Int) {
        val position = getTabIndexById(id)
        // getTabIndexById falls back to currentItem for a hidden or unknown id, so such ids change
        // nothing.
        if (position != currentItem) {
            switchToTab(position)
        }
    }

    override fun setUserVisible(visible: Boolean) {
        super.setUserVisible(visible)
        // -1 matches no position, so hiding the delegate reports every tab fragment as unfocused.
        dispatchVisibility(if (visible) currentItem else -1)
    }

    private fun postTabMessage(tabIndex: Int) {
        // The message carries the tab id from getVisibleTabId, not the pager position, so
        // receivers see the same id even when the highlight tab is hidden.
        sendMessage(BaseDelegate.obtainMessage(3, getVisibleTabId(tabIndex), 0))
    }

    private fun dispatchVisibility(index: Int) {
        for (fragment in fragments) {
            // Detached fragments and fragments that are not TabFragment are skipped.
            if (!fragment.isDetached && fragment is TabFragment) {
                // 通知各Fragment是否为当前选中页
                fragment.onTabFocusChange(fragments.indexOf(fragment) == index)
            }
        }
    }

    fun refreshCurrentFragment() {
        // The guard covers an empty list after resetTabs, when currentItem can still hold an old
        // position.
        if (currentItem < fragments.size) {
            val f = fragments[currentItem]
            if (!f.isDetached && f is BaseDynamicFragment) {
                f.refresh()
            }
        }
    }

    // 构建Tab
    private fun initTabs() {
        // Without login info nothing is built and lastUserId keeps its value.
        if (!UserSession.hasLoginInfo()) {
            return
        }
        lastUserId = UserSession.getKugouId()
        tabItems.clear()
        var args: Bundle = Bundle()
        args.putLong("STAR_KUGOU_ID", UserSession.getKugouId())
        args.putInt("type", 17)
        args.putBoolean("KEY_USER_INFO_TAB_BOTTOM_PADDING", !mIsFromLiveRoom)
        tabItems.add(TabItem(0, true, "动态", DynamicsListFragment::class.java, args, "LiveRoomDynamicFragment"))
        if (!AppEnv.isJuxing()) {
            args = Bundle()
            args.putLong("KEY_SHORTVIDEO_KUGOUID", UserSession.getKugouId())
            args.putBoolean("KEY_USER_INFO_TAB_BOTTOM_PADDING", !mIsFromLiveRoom)
            args.putInt("KEY_SHORTVIDEO_LIST_FROM", 1)
            var svtabclass = LiveApiLocator.getShortVideoApi().svTabFragmentClass
            tabItems.add(TabItem(1,true,"短视频",svtabclass,args,"SvTabFragment"))
        }
        var isShowHighLightBack = false
        // The highlight tab starts visible only when the feature is on, it was not shown since the
        // last reset, and the user has a positive roomId; otherwise it is added hidden so
        // initHighLightTab can reveal it later.
        if (AppConstants.isHighLightPlaybackEnabled() && !this.hasInitHighLightFragment && UserSession.getUser() != null && UserSession.getUser().roomId > 0) {
            isShowHighLightBack = true
            this.hasInitHighLightFragment = true
        }
        args = Bundle()
        args.putLong("STAR_KUGOU_ID", UserSession.getKugouId())
        args.putInt(StarDynamicsFragment.PLAYBACK_FROM_KEY, 3)
        args.putBoolean("KEY_USER_INFO_TAB_BOTTOM_PADDING", !mIsFromLiveRoom)
        tabItems.add(TabItem(2, isShowHighLightBack, "精彩回放", StarDynamicsFragment::class.java, args, "HighLightPlayBackFragment"))

        args = Bundle()
        args.putBoolean("EXTRA_IS_IN_MAIN_ME", true)
        args.putBoolean("KEY_USER_INFO_TAB_BOTTOM_PADDING", !mIsFromLiveRoom)
        tabItems.add(TabItem(3, true, "音乐", UserMusicTabFragment::class.java, args, "MusicTabFragment"))
        args = Bundle()
        args.putLong("STAR_KUGOU_ID", UserSession.getKugouId())
        args.putInt("type", 21)
        args.putBoolean("KEY_USER_INFO_TAB_BOTTOM_PADDING", !mIsFromLiveRoom)
        tabItems.add(TabItem(4, true, "点赞", DynamicsUserLikeFragment::class.java, args, "DynamicsUserLikeFragment"))
        // The first visible tab becomes the default. After resetTabs the old lists are empty, so
        // rebuildTabs keeps this 0.
        currentItem = 0
        rebuildTabs()
        if (mViewPager != null) {
            // Queued on the same view queue as the switchToTab that rebuildTabs just posted, so
            // focus and the tab message follow the page switch.
            mViewPager?.post { dispatchVisibility(currentItem); postTabMessage(currentItem) }
        }
        if (tabCallback != null) {
            tabCallback?.onResume()
        }
    }

    // 根据Tab对象构建Fragment
    private fun rebuildTabs() {
        // Walks the visible items in order. An item whose tag is already in fragmentTags reuses
        // that fragment and title; any other item gets a fragment from createFragment. The new
        // lists replace the old ones as a whole.
        var hasSelected = false
        var selected = -1
        var newFragments = ArrayList<Fragment>()
        var newTags = ArrayList<String>()
        var newTitles = ArrayList<String>()
        tabItems.forEach{
            var item = it
            if (item.isShow) {
                hasSelected = false
                for (i in 0 until fragmentTags.size) {
                    if (fragmentTags.get(i).equals(item.fragmentTag)) {
                        //老Fragment复用
                        newFragments.add(fragments[i])
                        newTags.add(fragmentTags[i])
                        newTitles.add(fragmentTitles[i])
                        //若有勾选原状态，则相应的位置Index也刷新
                        if (i == currentItem && selected == -1) {
                            selected = newFragments.size - 1
                        }
                        hasSelected = true
                        break
                    }
                }
                if (hasSelected) {
                    return@forEach
                }
                newFragments.add(createFragment(item))
                newTags.add(item.fragmentTag)
                newTitles.add(item.title)
            }
        }

        fragments = newFragments
        fragmentTags = newTags
        fragmentTitles = newTitles
        //选中项在刷新后重新赋值
        if (selected != -1) {
            currentItem = selected
        }

        // Clamps after tabs disappear: 3 pages with currentItem 4 gives 2, and 0 pages gives 0.
        if (currentItem >= fragments.size) {
            currentItem = (fragments.size - 1).coerceAtLeast(0)
        }

        mPagerAdapter?.setFragments(fragments,fragmentTags,currentItem)
        mSmartTabLayout?.setViewPager(mViewPager)
        // Set on each rebuild so that user swipes update currentItem first and then load the page,
        // send the tab message and refresh focus.
        mSmartTabLayout?.setOnPageChangeListener(object: LazyLoadViewPager.SimplePageChangeListener(){
            override fun onPageSelected(position: Int, fromUser: Boolean) {
                super.onPageSelected(position, fromUser)
                currentItem = position
                switchToTab(position)
                postTabMessage(position)
                dispatchVisibility(if (isUserVisible) currentItem else  -1)
            }
        })
        // Deferred so the pager shows the selected page only after the adapter has been given the
        // new lists.
        mViewPager?.post{
            switchToTab(currentItem)
        }
    }

    /**
     * 更新当前页面用户数据
     */
    private fun updateCurrentUserInfo() {
        if (currentItem < fragments.size) {
            val f = fragments.get(currentItem)
            var user = UserSession.getUser()
            // Only attached BaseDynamicFragment pages receive the current user.
            if (user != null && f.isAdded && f is BaseDynamicFragment) {
                f.updateUserInfo(user as UserEntity)
            }
        }
    }

    /**
     * 创建Tab的Fragment
     *
     * @return Fragment
     */
    fun createFragment(item: TabItem): Fragment {
        // A fragment the FragmentManager already holds under this tag is returned with its
        // existing arguments. Otherwise item.args is copied into a new Bundle, so the new fragment
        // does not share the TabItem's Bundle object.
        fragmentManager.findFragmentByTag(item.fragmentTag)?.let { return it }
        val args = Bundle()
        if (item.args != null) {
            args.putAll(item.args)
        }
        return Fragment.instantiate(activity, item.clz.name, args)
    }


    /**
     * 返回对应分页Index的Tab的Id
     *
     * @param tabIndex 分页Index
     * @return tab的id
     */
    /** The selected tab's index. */
    fun getCurrentIndex(): Int = currentItem

    /** The tab at tabIndex, as the statistics name it: getVisibleTabId. */
    fun getTabInfo(tabIndex: Int): Int = getVisibleTabId(tabIndex)

    /**
     * Counts only visible items. With visible ids [0, 1, 3, 4], index 2 gives 3. An index past the
     * end gives 0, the same as the first tab's id.
     */
    fun getVisibleTabId(tabIndex: Int): Int {
        var index = 0
        for (itel in tabItems) {
            if (itel.isShow) {
                if (index == tabIndex) {
                    return itel.id
                }
                index++
            }
        }
        return 0
    }


    /**
     * Inverse of getVisibleTabId: with visible ids [0, 1, 3, 4], id 3 gives 2, and the hidden id 2
     * gives currentItem.
     */
    fun getTabIndexById(id: Int): Int {
        var index = 0
        for (itel in tabItems) {
            if (itel.isShow) {
                if (itel.id == id) {
                    return index
                }
                index++
            }
        }
        return currentItem
    }

    private fun findTabItemById(id: Int): TabItem? {
        for (itel in tabItems) {
            if (id == itel.id) {
                return itel
            }
        }
        return null
    }

    /**
     * A tab that exists but is hidden counts as absent.
     */
    fun hasTabId(tabId: Int): Boolean {
        if (tabItems.size > 0) {
            for (itel in tabItems) {
                if (itel.isShow && itel.id == tabId) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * For type 257 the tabs are rebuilt only when the logged-in id differs from lastUserId. Type
     * 260 clears them, and the -1 makes any later 257 rebuild.
     */
    override fun onEventMainThread(event: UserStateEvent?) {
        super.onEventMainThread(event)
        if (event?.type == 257) {
            if (lastUserId != UserSession.getKugouId()) {
                resetTabs()
                lastUserId = -1
                initTabs()
            }
        } else if (event?.type == 260) {
            resetTabs()
            lastUserId = -1
        }
    }

    /**
     * 重置Tab为初始状态
     */
    fun resetTabs() {
        // Clearing the flag lets the next initTabs or initHighLightTab show the highlight tab
        // again.
        hasInitHighLightFragment = false
        fragments.clear()
        fragmentTags.clear()
        mPagerAdapter?.setFragments(fragments,fragmentTags,0)
        // Swapping in the no-op listener stops the old onPageSelected from calling switchToTab or
        // sending tab messages while the pager is emptied.
        mSmartTabLayout?.setOnPageChangeListener(NoOpPageChangeListener())//清空ViewPager监听事件
        mSmartTabLayout?.setViewPager(mViewPager)
    }

    /**
     * 获取精彩回放的tab项
     * @param event
     */
    fun onEventMainThread(event: UserRefreshEvent) {
        if (isHostInvalid()) {
            return
        }
        if (mViewPager == null) {
            return
        }
        // Type 0 is ignored; any other type may reveal the highlight tab and then pushes the
        // current user to the shown page.
        if (event.type != 0) {
            initHighLightTab()
            updateCurrentUserInfo()
        }
    }

    //精彩回放的逻辑
    private fun initHighLightTab() {
        Logger.debug("initHighLightTab", "mHasInitHighLightFragment : $hasInitHighLightFragment")
        // Same conditions as in initTabs. Only the isShow flag of the existing item id 2 changes,
        // and rebuildTabs keeps every other fragment and moves the selection with it.
        if (AppConstants.isHighLightPlaybackEnabled() && !this.hasInitHighLightFragment && UserSession.getUser() != null && UserSession.getUser().roomId > 0) {
            this.hasInitHighLightFragment = true
            //精彩回放需要主动刷新
            val highLightItem = findTabItemById(2)
            highLightItem?.run {
                highLightItem.isShow = true
                rebuildTabs()
            }
        }
    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }

    inner class TabPagerAdapter : TabFragmentPagerAdapter {

        constructor(context: Context, fm: FragmentManager) : super(context, fm) {
        }

        /**
         * Reads the outer fragmentTitles and returns an empty title past its end.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return if (position < fragmentTitles.size) fragmentTitles.get(position) else ""
        }
    }

    /**
     * Used by resetTabs to replace the page listener set in rebuildTabs.
     */
    class NoOpPageChangeListener : LazyLoadViewPager.SimplePageChangeListener() {}
}
