/*
 * Exposes one bridge method, "getImage", by mapping that name to GetImageAction in initAction; the
 * plugin keeps no state of its own.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.plugin

import android.view.View
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BasePlugin
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BridgeRuntime
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.plugin.media.GetImageAction

class MediaPlugin(runtime: BridgeRuntime<out View?>) : BasePlugin(runtime) {

    override fun initAction(): Map<String, Class<out BasePlugin.BaseAction>> {
        return mapOf(
            Pair("getImage", GetImageAction::class.java)
        )
    }
}
