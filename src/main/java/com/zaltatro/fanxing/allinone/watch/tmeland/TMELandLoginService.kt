/*
 * Routes login and authorization-login requests to one of two login mechanisms, picked by
 * AdapterBase.isAppTypeOne(): a TmeLandLoginDelegate when it is true, otherwise a
 * TMELandLoginHelper. The current instance of each is kept in a field, and starting a new one
 * first tears down the previous one, so at most one of each stays live. In authLogin a successful
 * login goes on to TMELandAuthLoginActivity, carrying the params as a JSON string, while a cancel
 * reports 2 to the caller. The host must pass activity result codes to handleResultCode and call
 * release, because the helper learns of a cancel only through that code.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland

import android.app.Activity
import android.content.Intent
import com.zaltatro.fanxing.allinone.adapter.AdapterBase
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.watch.tmeland.helper.TMELandUserHelper
import com.zaltatro.fanxing.allinone.watch.tmeland.login.TMELandAuthLoginActivity
import com.zaltatro.fanxing.allinone.watch.tmeland.login.TMELandLoginHelper
import com.zaltatro.fanxing.allinone.watch.tmeland.login.TmeLandLoginDelegate
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.listener.LoginService
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.login.LoginHelper
import org.json.JSONObject

class TMELandLoginService : LoginService {

    companion object {
        private val TAG = TMELandLoginService::class.java.simpleName
    }

    /**
     * Delegate from the latest startLoginDelegate call, kept so that the next start or release can
     * unregister its receiver.
     */
    private var loginSession: TmeLandLoginDelegate? = null
    /**
     * Active helper for the non-type-one branch; handleResultCode reaches it through this field,
     * and ClearingLoginListener sets it back to null once login ends.
     */
    private var loginHelper: TMELandLoginHelper? = null

    override fun authLogin(
        activity: Activity,
        params: JSONObject,
        callback: LoginService.AuthLoginCallback
    ) {
        super.authLogin(activity, params, callback)
        Logger.debug(TAG, "authLogin params = $params")
        // Both branches report the same outcomes to the caller; only the login mechanism differs.
        if (AdapterBase.isAppTypeOne()) {
            startLoginDelegate(activity, object : TmeLandLoginDelegate.LoginCallback {
                override fun onLoginSuccess() {
                    launchAuthActivity(activity, params, callback)
                }

                override fun onLoginCancel() {
                    // Cancel is reported as code 2 with no data, and no auth screen is opened.
                    callback.onAuthLoginResult(
                        2,
                        "authentication login cancel",
                        null
                    )
                }
            })
        } else {
            startLoginHelper(activity, object : ClearingLoginListener() {
                override fun onLoginSuccess() {
                    // The super call runs first so the helper is cleared before the auth screen
                    // starts, and a later handleResultCode becomes a no-op.
                    super.onLoginSuccess()
                    launchAuthActivity(activity, params, callback)
                }

                override fun onLoginCancel() {
                    super.onLoginCancel()
                    callback.onAuthLoginResult(
                        2,
                        "authentication login cancel",
                        null
                    )
                }
            })
        }
    }

    override fun login(activity: Activity, force: Boolean, callback: LoginService.LoginCallback) {
        super.login(activity, force, callback)
        Logger.debug(TAG, "login force = $force")
        if (AdapterBase.isAppTypeOne()) {
            startLoginDelegate(activity, object : TmeLandLoginDelegate.LoginCallback {
                override fun onLoginSuccess() {
                    // Plain login reports 0 on success and 2 on cancel, the same cancel code that
                    // authLogin uses.
                    callback.onLoginResult(0, "login success")
                }

                override fun onLoginCancel() {
                    callback.onLoginResult(2, "login cancel")
                }
            })
        } else {
            startLoginHelper(activity, object : ClearingLoginListener() {
                override fun onLoginSuccess() {
                    super.onLoginSuccess()
                    callback.onLoginResult(0, "login success")
                }

                override fun onLoginCancel() {
                    super.onLoginCancel()
                    callback.onLoginResult(2, "login cancel")
                }
            })
        }
    }

    override fun getPayToken(): LoginService.LoginToken? {
        Logger.debug(TAG, "getPayToken")
        return super.getPayToken()
    }

    override fun isLogin(): Boolean {
        Logger.debug(TAG, "isLogin")
        // For app type one this reports true without checking anything; otherwise the answer comes
        // from TMELandUserHelper.
        return if (AdapterBase.isAppTypeOne()) true else TMELandUserHelper.isLoggedIn()
    }

    /**
     * Does nothing in the delegate branch or once the helper has been cleared, because loginHelper
     * is then null.
     */
    fun handleResultCode(resultCode: Int) {
        loginHelper?.handleResultCode(resultCode)
    }

    /**
     * Unregisters the delegate's receiver on the given activity and clears the helper;
     * loginSession itself is kept.
     */
    fun release(activity: Activity) {
        loginSession?.unregisterLoginReceiver(activity)
        clearLoginHelper()
    }

    private fun startLoginDelegate(
        activity: Activity,
        callback: TmeLandLoginDelegate.LoginCallback?
    ) {
        // Once the field is overwritten, nothing else can reach the old delegate, so its receiver
        // must be unregistered here.
        loginSession?.unregisterLoginReceiver(activity)
        loginSession = TmeLandLoginDelegate().also {
            // The wrapper forwards to a nullable callback, so passing null just discards the
            // outcome.
            it.startLogin(activity, object : TmeLandLoginDelegate.LoginCallback {
                override fun onLoginSuccess() {
                    callback?.onLoginSuccess()
                }

                override fun onLoginCancel() {
                    callback?.onLoginCancel()
                }
            })
        }
    }

    private fun startLoginHelper(activity: Activity, callback: TMELandLoginHelper.LoginCallback) {
        // Clearing the old helper unregisters it from EventBus2 and drops its callback, so only
        // the newest caller gets a result.
        loginHelper?.clear()
        loginHelper = TMELandLoginHelper().also {
            it.startLogin(activity, callback)
        }
    }

    private fun clearLoginHelper() {
        loginHelper?.apply {
            clear()
            loginHelper = null
        }
    }

    private fun launchAuthActivity(
        activity: Activity,
        params: JSONObject,
        callback: LoginService.AuthLoginCallback
    ) {
        val intent = Intent(activity, TMELandAuthLoginActivity::class.java).apply {
            // The key must match the one TMELandAuthLoginActivity.onPrepare reads back.
            putExtra("key_auth_login_params", params.toString())
        }
        LoginHelper.startAuthActivity(activity, intent, callback)
    }

    /**
     * Base listener that clears the helper on either outcome; subclasses call super before
     * reporting to their own caller.
     */
    open inner class ClearingLoginListener : TMELandLoginHelper.LoginCallback {
        override fun onLoginSuccess() {
            clearLoginHelper()
        }

        override fun onLoginCancel() {
            clearLoginHelper()
        }
    }
}
