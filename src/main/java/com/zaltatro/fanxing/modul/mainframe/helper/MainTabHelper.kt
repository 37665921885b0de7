/*
 * Maps the main bottom tabs to their fragment classes, icons and view ids. The fixed array from
 * initTabs sets the tab order, and positions in it select entries of tabViewIds or, through each
 * tab's fragment class, the icon maps. The tabs, both icon maps and the live tab's index are
 * filled on first use and then kept in object fields. The file also declares the callback
 * interfaces that tab pages implement.
 */
package com.zaltatro.fanxing.modul.mainframe.helper

import android.util.ArrayMap
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.modul.mainframe.ui.LiveRoomFragment
import com.zaltatro.fanxing.modul.mainframe.ui.MainDynamicsFragment
import com.zaltatro.fanxing.modul.mainframe.ui.MainTab
import com.zaltatro.fanxing.modul.mine.ui.MineFragment
import com.zaltatro.fanxing.modul.msgcenter.ui.MsgCenterFragment
import com.zaltatro.fanxing.modul.video.ui.MainVideoFragment

object MainTabHelper {
    /**
     * Both indexOfTab and the *At getters index into this order, so reordering it changes which
     * icon and view id each position gets.
     */
    private var tabs: Array<MainTab>? = null
    private var enterIcons: ArrayMap<Class<*>, Int>? = null
    private var tabIcons: ArrayMap<Class<*>, Int>? = null
    /**
     * -1 stands both for "not computed" and for "not found", so a missing live tab is searched for
     * again on every call.
     */
    private var liveTabIndex = -1
    private var reservedTabIndex = -1
    private val liveTabClass = MainDynamicsFragment::class.java
    private val videoTabClass = MainVideoFragment::class.java
    private val homeTabClass = LiveRoomFragment::class.java
    private val mineTabClass = MineFragment::class.java
    private val imTabClass = MsgCenterFragment::class.java
    /**
     * Indexed by a tab's position in tabs, as getLiveTabViewId does.
     */
    private val tabViewIds = intArrayOf(
        R.id.main_bottom_tab_live,
        R.id.main_bottom_tab_mobile,
        R.id.main_bottom_tab_love_show,
        R.id.main_bottom_tab_mine,
        R.id.main_bottom_tab_play,
    )

    private fun initTabs() {
        if (tabs != null) {
            return
        }
        tabs = arrayOf(MainTab.LIVEROMM, MainTab.LOVESHOW, MainTab.MOBILE, MainTab.ME, MainTab.PLAYSQURE)
    }

    private fun initEnterIcons() {
        if (enterIcons != null) {
            return
        }
        val arrayMap = ArrayMap<Class<*>, Int>()
        enterIcons = arrayMap
        // Only these four classes have enter icons. Any other class, including the message center,
        // gets 0.
        arrayMap[homeTabClass] = R.drawable.fx_home_enter_dark
        arrayMap[videoTabClass] = R.drawable.fx_video_enter_dark
        arrayMap[liveTabClass] = R.drawable.fx_follow_enter_dark
        arrayMap[mineTabClass] = R.drawable.fx_me_enter_dark
    }

    private fun getEnterIcon(cls: Class<*>?): Int {
        initEnterIcons()
        // A null or unmapped class gives 0 rather than a resource id.
        return enterIcons?.get(cls) ?: 0
    }

    private fun initTabIcons() {
        if (tabIcons != null) {
            return
        }
        val arrayMap = ArrayMap<Class<*>, Int>()
        tabIcons = arrayMap
        // Tab icons exist only for the video, follow and message center pages, so the home and
        // mine tabs get 0.
        arrayMap[videoTabClass] = R.drawable.fx_main_tab_icon_shortvideo_dark
        arrayMap[liveTabClass] = R.drawable.fx_main_tab_icon_follow_dark
        arrayMap[imTabClass] = R.drawable.fx_main_tab_icon_im_square_dark
    }

    private fun getTabIcon(cls: Class<*>?): Int {
        initTabIcons()
        return tabIcons?.get(cls) ?: 0
    }

    private fun indexOfTab(cls: Class<*>?): Int {
        if (cls == null) {
            return -1
        }
        initTabs()
        val mainTabArr = tabs
        if (mainTabArr != null) {
            var i = 0
            for (mainTab in mainTabArr) {
                // The first tab whose class matches wins.
                if (mainTab.tabClass == cls) {
                    return i
                }
                i++
            }
        }
        return -1
    }

    @JvmStatic
    fun getLiveTabIndex(): Int {
        // Once found, the index is cached for the life of the process.
        if (liveTabIndex >= 0) {
            return liveTabIndex
        }
        liveTabIndex = indexOfTab(liveTabClass)
        return liveTabIndex
    }

    @JvmStatic
    fun getLiveTabViewId(): Int {
        val liveTabIndex2 = getLiveTabIndex()
        // Returns 0 when the live tab is absent or its index falls past the view id list.
        if (liveTabIndex2 < 0 || liveTabIndex2 >= tabViewIds.size) {
            return 0
        }
        return tabViewIds[liveTabIndex2]
    }

    @JvmStatic
    fun getEnterIconAt(index: Int): Int {
        initTabs()
        // tabs is never null after initTabs, so the fallback only covers that case. An index
        // outside 0..4 throws ArrayIndexOutOfBoundsException.
        val mainTab = tabs?.get(index) ?: return 0
        return getEnterIcon(mainTab.tabClass)
    }

    @JvmStatic
    fun getTabIconAt(index: Int): Int {
        initTabs()
        val mainTab = tabs?.get(index) ?: return 0
        return getTabIcon(mainTab.tabClass)
    }

    /** Told what happens on the bottom tab that shows it. */
    interface TabCallback

    /** A page that a bottom tab shows and that takes the tab's callback. */
    interface TabPage {
        /**
         * Passing null is allowed by the signature.
         */
        fun setTabCallback(listener: TabCallback?)
    }
}
