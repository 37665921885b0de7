/*
 * Starts an interactive login through LoginHelper and answers asynchronously. invoke returns error
 * -1 at once when there is no activity, and otherwise returns null. InnerWeakLoginCallback later
 * maps result code 0 to OK and any other code to an error carrying that same code.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.plugin.other

import android.view.View
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BasePlugin
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BridgeRuntime
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.listener.LoginService
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.login.LoginHelper
import org.json.JSONObject
import java.lang.ref.WeakReference

class LoginAction(host: BasePlugin, runtime: BridgeRuntime<out View?>) :
    BasePlugin.BaseAction(host, runtime) {

    override fun invoke(
        callback: String,
        params: JSONObject,
        vararg args: String
    ): JSONObject? {
        val activity = runtime.activity
            ?: return ErrorResult(-1, "activity is destroy")
        // The second argument is passed as true; what it controls is decided inside
        // LoginHelper.login.
        LoginHelper.login(
            activity, true,
            InnerWeakLoginCallback(host, callback)
        )
        return null
    }

    /**
     * Holds the host weakly so a pending login does not keep it alive.
     */
    private class InnerWeakLoginCallback(host: BasePlugin, private val callback: String) :
        LoginService.LoginCallback {
        private val weakAction: WeakReference<BasePlugin> = WeakReference<BasePlugin>(host)

        override fun onLoginResult(resultCode: Int, message: String) {
            // A collected host means the login outcome is discarded silently.
            val action = weakAction.get() ?: return
            if (resultCode == 0) {
                action.callback(callback, action.getOKResult())
            } else {
                // The service's code is forwarded unchanged; an empty message becomes "login
                // failed".
                action.callback(
                    callback,
                    action.getErrorResult(resultCode, message.ifEmpty { "login failed" })
                )
            }
        }
    }
}
