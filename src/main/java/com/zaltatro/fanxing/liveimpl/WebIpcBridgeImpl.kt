package com.zaltatro.fanxing.liveimpl

import android.app.Activity
import android.content.Context
import com.zaltatro.common.permission.PermissionRequester
import com.zaltatro.fanxing.allinone.adapter.web.BrowserCallback
import com.zaltatro.fanxing.allinone.watch.follow.FollowCallback
import com.zaltatro.fanxing.core.modul.browser.ipc.WebIPCUtil
import com.zaltatro.fanxing.liveapi.group.LiveBridge
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every member forwards to WebIPCUtil. Properties are getters, so each read calls through again
 * and nothing is cached.
 */
object WebIpcBridgeImpl : LiveBridge {
    override val liveSessionId: String?
        get() = WebIPCUtil.getLiveSessionId()

    override val currentTime: Long
        get() = WebIPCUtil.getCurrentTime()

    override val isDebug: Boolean
        get() = WebIPCUtil.isDebug()

    override fun isNetworkAvailable(): Boolean {
        return WebIPCUtil.isNetworkAvailable()
    }

    override fun isAppInBackground(): Boolean {
        return WebIPCUtil.isAppInBackground()
    }

    override val deviceId: String?
        get() = WebIPCUtil.getDeviceId()

    override val version: Int
        get() = WebIPCUtil.getVersion()

    /**
     * The value comes from WebIPCUtil.getLoginUserInfo, not from a version lookup.
     */
    override val versionNo: String
        get() = WebIPCUtil.getLoginUserInfo()

    override val uptime: Long
        get() = WebIPCUtil.getUptime()

    override val diskFree: Long
        get() = WebIPCUtil.getDiskFree()

    override val totalBytes: Long
        get() = WebIPCUtil.getTotalBytes()

    override val ratio: Double
        get() = WebIPCUtil.getRatio()

    /**
     * The value comes from WebIPCUtil.getFingerprint.
     */
    override val channel: String
        get() = WebIPCUtil.getFingerprint()

    override fun requestDataAsync(
        key: String?,
        callback: BrowserCallback?
    ) {
        // The async and sync forms differ only in which WebIPCUtil method runs. Both return
        // nothing and report through the callback.
        return WebIPCUtil.requestDataAsync(key, callback)
    }

    override fun requestData(
        key: String?,
        callback: BrowserCallback?
    ) {
        return WebIPCUtil.requestData(key, callback)
    }

    override fun saveValue(key: String?, value: String?) {
        return WebIPCUtil.saveValue(key, value)
    }

    /**
     * Returns WebIPCUtil.getRoomStarInfo for the given mode.
     */
    override fun getCacheKey(isMobileStudio: Boolean): String {
        return WebIPCUtil.getRoomStarInfo(isMobileStudio)
    }

    override fun isEnabled(): Boolean {
        return WebIPCUtil.isEnabled()
    }

    override fun removeValue(key: String?) {
        return WebIPCUtil.removeValue(key)
    }

    override fun startActivity(context: Activity?) {
        return WebIPCUtil.startActivity(context)
    }

    /**
     * The map comes from WebIPCUtil.getThirdUserInfo for the given partner.
     */
    override fun buildParams(context: Context?, partner: Int): MutableMap<String?, String?> {
        return WebIPCUtil.getThirdUserInfo(context, partner)
    }

    override fun showMaterials(
        context: Context?,
        materials: MutableList<MaterialItem?>?,
        high: Boolean,
    ) {
        return WebIPCUtil.showMaterials(context, materials, high)
    }

    override fun report(url: String) {
        return WebIPCUtil.report(url)
    }

    override fun requestPermission(activity: Activity?, callback: PermissionRequester.Callback?) {
        return WebIPCUtil.requestPermission(activity, callback)
    }

    override fun track(obj: Any?) {
        return WebIPCUtil.track(obj)
    }

    override fun showFollowDialog(
        fragmentActivity: Activity?,
        params: JSONObject?,
        callback: FollowCallback?,
    ) {
        return WebIPCUtil.showFollowDialog(fragmentActivity, params, callback)
    }

    override fun isValid(json: JSONObject?): Boolean {
        return WebIPCUtil.isValid(json)
    }

    override fun onEvent(event: Int, value: String?) {
        return WebIPCUtil.onEvent(event, value)
    }

    override fun handleResponse(obj: JSONObject?) {
        WebIPCUtil.handleResponse(obj)
    }

    /**
     * Built by WebIPCUtil.getConfigPendantManager. A null array is passed on unchanged.
     */
    override fun convertArray(config: JSONArray?): JSONObject {
        return WebIPCUtil.getConfigPendantManager(config)
    }

    override val isOpen: Boolean
        get() = WebIPCUtil.isOpen()

    override fun refresh() {
        WebIPCUtil.refresh()
    }

}
