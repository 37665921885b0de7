/*
 * Implements LiveBridge as an object with no fields, whose members each make one call and hand
 * back its result unchanged. Most calls go to BrowserBridge, but the coin balance comes from
 * UserSession and the dfid from DeviceFingerprint. Several interface names differ from the call
 * behind them, so check the mapping below before adding or renaming members.
 */
package com.zaltatro.fanxing.liveimpl

import android.app.Activity
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper
import com.zaltatro.fanxing.core.common.fingerprint.DeviceFingerprint
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.core.modul.browser.bridge.BrowserBridge
import com.zaltatro.fanxing.core.modul.browser.helper2.JavascriptMessageHelper
import com.zaltatro.fanxing.liveapi.group.LiveBridge
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every member forwards to BrowserBridge, which asks the main process over IPC from the web
 * process. Nothing is cached, so each call reads again.
 */
object WebIpcBridgeImpl : LiveBridge {
    override fun getToken(): String? {
        return BrowserBridge.getToken()
    }

    override fun getSignType(): Long {
        return BrowserBridge.getSignType()
    }

    override fun isLogin(): Boolean {
        return BrowserBridge.isLogin()
    }

    /**
     * Answers with BrowserBridge's cached horizontal-screen value under the name getScreenConfig.
     */
    override fun getScreenConfig(): Boolean {
        return BrowserBridge.isHorizontalScreenCached()
    }

    override fun isSign(): Long {
        return BrowserBridge.getIsSign()
    }

    /**
     * getWebState returns the device info string from BrowserBridge.
     */
    override fun getWebState(): String? {
        return BrowserBridge.getDeviceInfo()
    }

    override fun getPartnerId(): Int {
        return BrowserBridge.getPartnerId()
    }

    /**
     * The value comes from BrowserBridge.getLoginUserInfo: the login user as JSON.
     */
    override fun getUserInfo(): String? {
        return BrowserBridge.getLoginUserInfo()
    }

    override fun getKugouId(): Long {
        return BrowserBridge.getKugouId()
    }

    override fun getRoomId(): Long {
        return BrowserBridge.getRoomId()
    }

    override fun isBindPhone(): Boolean {
        return BrowserBridge.isPhoneBind()
    }

    /**
     * The coin balance comes from UserSession as a direct call, with no BrowserBridge in between.
     */
    override fun getCoin(): Double {
        return UserSession.getCoin()
    }

    /**
     * The device fingerprint id.
     */
    override fun getDfid(): String? {
        // Read from DeviceFingerprint, not through BrowserBridge.
        return DeviceFingerprint.getDfid()
    }

    /**
     * registerMiniAppListener calls BrowserBridge.reqMicConnectAuth, and unregisterMiniAppListener
     * calls reqMpAppAuth, each with the same appId and helper.
     */
    override fun registerMiniAppListener(appId: String?, helper: JavascriptMessageHelper) {
        // Both requests answer through the helper's sendResult.
        BrowserBridge.reqMicConnectAuth(appId, helper)
    }

    override fun unregisterMiniAppListener(appId: String?, helper: JavascriptMessageHelper) {
        BrowserBridge.reqMpAppAuth(appId, helper)
    }

    /**
     * Forwards phone and plan name to BrowserBridge.dealKingCardActive.
     */
    override fun savePlanInfo(phone: String?, planName: String?) {
        BrowserBridge.dealKingCardActive(phone, planName)
    }

    /**
     * Returns BrowserBridge.getRoomStarInfo for the given mode.
     */
    override fun getLiveInfo(isMobileStudio: Boolean): String? {
        return BrowserBridge.getRoomStarInfo(isMobileStudio)
    }

    override fun isCalendarEnabled(): Boolean {
        return BrowserBridge.isAddCalendarEnabled()
    }

    override fun openUrl(url: String?) {
        BrowserBridge.showBrowser(url)
    }

    /**
     * handleCommand logs out through BrowserBridge.logout with the given activity.
     */
    override fun handleCommand(activity: Activity?) {
        BrowserBridge.logout(activity)
    }

    /**
     * Only the status reaches BrowserBridge.setPhoneBindStatus; mobile is not passed on.
     */
    override fun bindMobile(status: Int, mobile: String?) {
        BrowserBridge.setPhoneBindStatus(status)
    }

    override fun openLoveApp(url: String?) {
        BrowserBridge.pullLoveApp(url)
    }

    /**
     * Kotlin picks between the two postEvent overloads by the argument's static type. A value
     * typed JSONObject? goes to handleSendGiftSuccess, while anything typed Any?, a JSONObject
     * included, goes to BrowserBridge.postEvent.
     */
    override fun postEvent(event: Any?) {
        BrowserBridge.postEvent(event)
    }

    override fun follow(
        activity: Activity?,
        json: JSONObject?,
        callback: FollowHelper.FollowCallback?,
    ) {
        BrowserBridge.followStar(activity, json, callback)
    }

    /**
     * Returns whatever savePendantConfig reports for the config.
     */
    override fun setPendantConfig(config: JSONObject?): Boolean {
        return BrowserBridge.savePendantConfig(config)
    }

    override fun postEvent(json: JSONObject?) {
        BrowserBridge.handleSendGiftSuccess(json)
    }

    /**
     * Built by BrowserBridge.getPendantConfig. A null array is passed on unchanged.
     */
    override fun getPendantConfig(keys: JSONArray?): JSONObject? {
        return BrowserBridge.getPendantConfig(keys)
    }

    /**
     * openTargetPage calls BrowserBridge.pullDKApp with no arguments.
     */
    override fun openTargetPage() {
        BrowserBridge.pullDKApp()
    }

}
