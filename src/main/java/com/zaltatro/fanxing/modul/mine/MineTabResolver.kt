/*
 * Maps the current host page to an integer tab type, one mapping for the task list and one for the
 * home tab.
 */
package com.zaltatro.fanxing.modul.mine

import com.zaltatro.fanxing.allinone.common.base.BaseActivity
import com.zaltatro.fanxing.allinone.common.base.BaseFragment
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity
import com.zaltatro.fanxing.modul.mainframe.ui.HomeActivity
import com.zaltatro.fanxing.modul.mine.ui.MineFragment

object MineTabResolver {
    // 根据当前页面返回任务列表的 tab 类型
    fun getTabType(activity: BaseActivity?, fragment: BaseFragment?): Int {
        // The activity is checked first, so a live room host returns 2 whatever the fragment is.
        return when (activity) {
            is FALiveRoomInOneActivity -> 2
            else -> if (fragment is MineFragment) 3 else 0
        }
    }

    /**
     * A null activity, like any other that is not HomeActivity, gives 3.
     */
    fun getHomeTabType(activity: BaseActivity?): Int {
        return when (activity) {
            is HomeActivity -> 2
            else -> 3
        }
    }
}
