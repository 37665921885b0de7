/*
 * Groups the account-related bridge methods: initAction maps five method names to action classes
 * covering login, auth login for an open id, writing and clearing the stored token, and reading
 * pay tokens.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.plugin

import android.view.View
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BasePlugin
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BridgeRuntime
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.plugin.other.ClearCookieAction
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.plugin.other.GetPayTokenAction
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.plugin.other.LoginAction
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.plugin.other.UpdateCookiesAction
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.plugin.other.WebOpenIdAction

/**
 * 其他插件
 */
class OtherPlugin(runtime: BridgeRuntime<out View?>) : BasePlugin(runtime) {

    /**
     * Keys are compared as exact strings, so case matters (for example "webOpenid" and
     * "updateCookie"); the values are classes, not instances.
     */
    override fun initAction(): Map<String, Class<out BasePlugin.BaseAction>> {
        return mapOf(
            Pair("login", LoginAction::class.java),
            Pair("webOpenid", WebOpenIdAction::class.java),
            Pair("updateCookie", UpdateCookiesAction::class.java),
            Pair("clearCookie", ClearCookieAction::class.java),
            Pair("getPayToken", GetPayTokenAction::class.java)
        )
    }
}
