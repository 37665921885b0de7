/*
 * Supplies the single BridgeConfig that BridgeEngine creates by reflection through its no-arg
 * constructor. It maps plugin keys to plugin classes, takes its event names from BridgeEvents, and
 * fixes the URL scheme and host that requests must carry.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge

import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BaseEventPlugin
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BridgeConfig
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.plugin.MediaPlugin
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.plugin.OtherPlugin

/**
 * TME JSBridge 协议
 * Scheme: tmedc
 * Host: qq.com
 */
internal class TmeLandBridge : BridgeConfig {

    override fun getPluginClasses(): Map<String, Class<out BaseEventPlugin>> {
        return mapOf(
            "media" to MediaPlugin::class.java,
            "other" to OtherPlugin::class.java
        )
    }

    override fun getEventNames(): Set<String> {
        return BridgeEvents.getSupportedEvents()
    }

    override fun getScheme(): String = "tmedc"

    override fun getHost(): String = "qq.com"
}
