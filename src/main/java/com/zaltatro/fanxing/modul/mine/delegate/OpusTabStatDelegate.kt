/*
 * Reports statistics events for a tab bar: a show event, a selected event when the tab changes,
 * and the time spent on a tab. tabStartTime starts timing in reportTabShow and selectTab, and
 * reportTabDuration consumes it. Visibility and fragment show or hide callbacks stop timing and
 * start it again.
 */
package com.zaltatro.fanxing.modul.mine.delegate

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import com.zaltatro.fanxing.modul.information.helper.UserInfoNewStatisticsUtil
import com.zaltatro.fanxing.modul.mainframe.delegate.BaseDelegate

/**
 * 作品tab统计
 */
class OpusTabStatDelegate constructor(mActivity: Activity, private val role: String, handler: Handler.Callback) : BaseDelegate(mActivity, handler) {
    private var tabStartTime: Long = -1
    private var currentTab: Int = -1
    private var statsEnabled: Boolean = false
    /**
     * Only the "guest" role starts out visible; setUserVisible overwrites this.
     */
    private var mIsVisible: Boolean = TextUtils.equals("guest", role)

    /**
     * 切换tab
     */
    fun onTabChanged(tab: Int) {
        selectTab(tab)
    }

    fun setCurrentTab(tab: Int) {
        reportTabShow(tab)
    }

    /**
     * 切换tab
     */
    fun selectTab(tab: Int) {
        // Selecting the same tab again does nothing. Before the first reportTabShow, statsEnabled
        // is false, so the tab is stored but no event is sent and no timer starts.
        var delta = tab - currentTab
        if (delta == 0) {
            return
        }
        if (currentTab > -1) {
            reportTabDuration(currentTab)
        }
        currentTab = tab

        if (!statsEnabled) {
            return
        }

        UserInfoNewStatisticsUtil.onEvent("fx_mine_opus_tab_selected", currentTab, role)

        tabStartTime = System.currentTimeMillis()
    }

    /**
     * 退出当前tab
     */
    fun reportTabDuration(tab: Int) {
        // tabStartTime is 0 after each report, so a second call sends no duplicate. A show at 1000
        // and a switch at 4000 report 3000 ms.
        if (tab < 0 || tabStartTime <= 0) {
            return
        }
        val dte = System.currentTimeMillis() - tabStartTime
        UserInfoNewStatisticsUtil.onEvent("fx_mine_opus_tab_dur", tab, role, dte)
        tabStartTime = 0
    }

    /**
     * tab展示
     */
    fun reportTabShow(tab: Int) {
        if (tab < 0) {
            return
        }

        // Any call with a tab of 0 or more turns statistics on for later selectTab calls.
        statsEnabled = true
        currentTab = tab
        UserInfoNewStatisticsUtil.onEvent("fx_mine_opus_tab_show", currentTab, role)

        tabStartTime = System.currentTimeMillis()
    }

    override fun setUserVisible(visible: Boolean) {
        super.setUserVisible(visible)
        mIsVisible = visible
        if (visible) {
            reportTabShow(currentTab)
        } else {
            reportTabDuration(currentTab)
        }
    }

    override fun onFragmentShow() {
        super.onFragmentShow()
        if (mIsVisible) {
            reportTabShow(currentTab)
        }
    }

    override fun onFragmentHide() {
        super.onFragmentHide()
        if (mIsVisible) {
            reportTabDuration(currentTab)
        }
    }

    override fun onFragmentDestroy() {
        super.onFragmentDestroy()
    }
}
