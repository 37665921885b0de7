/*
 * Handles a synchronous request that clears the stored login token through LoginHelper and returns
 * OK at once; callback and params are never read.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.plugin.other

import android.view.View
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BasePlugin
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BridgeRuntime
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.login.LoginHelper
import org.json.JSONObject

class ClearCookieAction(host: BasePlugin, runtime: BridgeRuntime<out View?>) :
    BasePlugin.BaseAction(host, runtime) {

    override fun invoke(
        callback: String,
        params: JSONObject,
        vararg args: String
    ): JSONObject {
        LoginHelper.clearTokenInfo()
        return OKResult()
    }
}
