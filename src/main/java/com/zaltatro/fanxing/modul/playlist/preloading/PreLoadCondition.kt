/*
 * Decides whether preloading may run; by default it is allowed only while the application reports
 * an available network, and subclasses can override canPreLoad.
 */
package com.zaltatro.fanxing.modul.playlist.preloading

import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils

open class PreLoadCondition {
    //是否可以预加载
    open fun canPreLoad(): Boolean {
        return NetworkUtils.isNetworkAvailable(AppFacade.getApplication())
    }
}
