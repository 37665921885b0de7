/*
 * Keeps the login state shared by the NFT login flow in one singleton: a cached LoginInfo mirrored
 * to LoginPrefs, a logged-in flag and a single pending auth callback. updateTokenInfo and
 * clearTokenInfo write or wipe the cache, prefs and flag together and broadcast the new state
 * through BridgeEvents, while restore reloads them from prefs. login and authLogin forward to the
 * LoginService from ServiceLocator, logging in first when needed. startAuthActivity stores a
 * callback before opening an auth page, and notifyAuthResult hands a result to it once and clears
 * it.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.login

import android.app.Activity
import android.content.Intent
import com.zaltatro.fanxing.allinone.adapter.AdapterBase
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.BridgeEvents
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.listener.LoginService
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.listener.ServiceLocator
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.util.BridgeLog
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 处理登录相关
 * 登录操作 授权登录 缓存登录信息等操作
 */
object LoginHelper {

    /**
     * Set by updateTokenInfo or by restore when stored info is complete, and cleared only by
     * clearTokenInfo.
     */
    private val loggedIn = AtomicBoolean(false)
    
    private val loginAttempts = AtomicInteger(0)

    /**
     * Volatile so a write from one thread is seen by readers on another; null after
     * clearTokenInfo.
     */
    @Volatile
    private var cachedInfo: LoginInfo? = null

    /**
     * Holds at most one callback, so a second setCallback replaces the first, which then gets no
     * result.
     */
    @Volatile
    private var pendingCallback: LoginService.AuthLoginCallback? = null

    fun restore() {
        this.loadTokenInfo()
    }

    /**
     * Cache, prefs and flag are written before the state is broadcast, so listeners reacting to
     * the true state already find the stored info.
     */
    fun updateTokenInfo(loginInfo: LoginInfo) {
        cachedInfo = loginInfo

        LoginPrefs.instance.saveLogin(
            loginInfo.musicId,
            loginInfo.musicKey,
            loginInfo.refreshKey,
            loginInfo.loginType,
            loginInfo.tokenExpires
        )

        loggedIn.set(true)
        loginAttempts.set(0)
        BridgeEvents.notifyLoginState(true)
        BridgeLog.log("LoginHelper", "update token info")
    }

    fun clearTokenInfo() {
        cachedInfo = null
        LoginPrefs.instance.clearLogin()
        loggedIn.set(false)
        loginAttempts.set(0)
        BridgeEvents.notifyLoginState(false)
        BridgeLog.log("LoginHelper", "clear token info")
        // Only for app type one are the WebView cookies of the smtt SDK wiped as well; any error
        // while doing so is swallowed so the logout itself still completes.
        if (AdapterBase.isAppTypeOne()) {
            try {
                CookieSyncManager.createInstance(FanxingAppFacade.getApplication());
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookies(null)
                cookieManager.removeSessionCookies(null)
                cookieManager.flush()
                CookieSyncManager.getInstance().sync()
            } catch (ignored: Throwable) {
            }
        }

    }

    /**
     * 登录
     */
    fun login(activity: Activity, force: Boolean, callback: LoginService.LoginCallback) {
        val service = ServiceLocator.getLoginService()
        // Without a registered service the callback gets -2 at once instead of waiting.
        if (service != null) {
            service.login(activity, force, callback)
        } else {
            callback.onLoginResult(-2, "login service is null")
        }
    }


    /**
     * 授权登录，未登录时先登录再授权
     */
    fun authLogin(activity: Activity, params: JSONObject, callback: LoginService.AuthLoginCallback) {
        val service = ServiceLocator.getLoginService()
        if (service != null) {
            // Logged in already means authorizing directly; otherwise a non-forced login runs
            // first and PendingLoginCallback starts the authorization only when that login returns
            // 0.
            if (service.isLogin()) {
                service.authLogin(activity, params, callback)
            } else {
                login(
                    activity,
                    false,
                    PendingLoginCallback(service, activity, params, callback)
                )
            }
        } else {
            callback.onAuthLoginResult(
                -2,
                "login service is null", null
            )
        }
    }

    /**
     * The callback is stored before the activity starts, so the result the auth page later sends
     * through notifyAuthResult finds it.
     */
    fun startAuthActivity(activity: Activity, intent: Intent, callback: LoginService.AuthLoginCallback) {
        setCallback(callback)
        activity.startActivity(intent)
    }

    fun notifyAuthResult(code: Int, message: String, result: JSONObject?) {
        // takeCallback empties the slot, so only the first result after startAuthActivity reaches
        // the callback; later calls, such as the cancel sent from onDestroy after a result, find
        // null and are dropped.
        val callback = takeCallback()
        callback?.onAuthLoginResult(code, message, result)
    }

    /**
     * Always replaces the cache with what prefs hold, but sets loggedIn only when that info is
     * complete; incomplete info leaves the flag as it was.
     */
    private fun loadTokenInfo() {
        val loginInfo = LoginInfo()
        loginInfo.musicId = LoginPrefs.instance.getMusicId()
        loginInfo.musicKey = LoginPrefs.instance.getMusicKey()
        loginInfo.refreshKey = LoginPrefs.instance.getRefreshKey()
        loginInfo.loginType = LoginPrefs.instance.getLoginType()
        loginInfo.tokenExpires = LoginPrefs.instance.getTokenExpires()
        cachedInfo = loginInfo

        if (cachedInfo?.isComplete == true) {
            loggedIn.set(true)
        }
    }

    @Synchronized
    fun setCallback(callback: LoginService.AuthLoginCallback) {
        pendingCallback = callback
    }

    /**
     * Reading and clearing happen under the object's lock, so two concurrent results cannot both
     * receive the callback.
     */
    @Synchronized
    private fun takeCallback(): LoginService.AuthLoginCallback? {
        val callback = pendingCallback
        pendingCallback = null
        return callback
    }

    /**
     * Carries the authorization request across the login step; any non-zero login code is passed
     * on to the auth callback with a null result.
     */
    internal class PendingLoginCallback(
        private val service: LoginService,
        private val activity: Activity,
        private val params: JSONObject,
        private val callback: LoginService.AuthLoginCallback
    ) : LoginService.LoginCallback {

        override fun onLoginResult(resultCode: Int, message: String) {
            if (resultCode == 0) {
                service.authLogin(activity, params, callback)
            } else {
                callback.onAuthLoginResult(resultCode, message, null)
            }
        }
    }

}
