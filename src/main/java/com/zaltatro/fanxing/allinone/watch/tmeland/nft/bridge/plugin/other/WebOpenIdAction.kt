/*
 * Runs an auth login through LoginHelper, passing the request params straight through, and answers
 * asynchronously. invoke returns error -1 when there is no activity, and otherwise null. The weak
 * callback later forwards the service's JSON on success or its error code on failure.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.plugin.other

import android.view.View
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BasePlugin
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BridgeRuntime
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.listener.LoginService
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.login.LoginHelper
import org.json.JSONObject
import java.lang.ref.WeakReference

class WebOpenIdAction(host: BasePlugin, runtime: BridgeRuntime<out View?>) :
    BasePlugin.BaseAction(host, runtime) {

    override fun invoke(
        callback: String,
        params: JSONObject,
        vararg args: String
    ): JSONObject? {
        val activity = runtime.activity
            ?: return ErrorResult(-1, "activity is destroy")
        LoginHelper.authLogin(
            activity,
            params,
            InnerWeakAuthLoginCallback(host, callback)
        )
        return null
    }

    /**
     * Holds the host weakly so a pending auth login does not keep it alive.
     */
    private class InnerWeakAuthLoginCallback(host: BasePlugin, private val callback: String) :
        LoginService.AuthLoginCallback {
        private val weakAction = WeakReference(host)

        override fun onAuthLoginResult(resultCode: Int, message: String, result: JSONObject?) {
            // If the host is gone, the auth result is dropped without a callback.
            val action = weakAction.get() ?: return
            if (resultCode == 0) {
                // Code 0 sends the service's JSON as the result; a null result is replaced by an
                // empty object, so the reply always carries an object.
                action.callback(
                    callback,
                    action.getResult(0, "OK", result ?: JSONObject())
                )
            } else {
                // A non-zero code is forwarded as is; an empty message becomes "authentication
                // login failed".
                action.callback(
                    callback,
                    action.getErrorResult(resultCode, message.ifEmpty { "authentication login failed" })
                )
            }
        }
    }
}
