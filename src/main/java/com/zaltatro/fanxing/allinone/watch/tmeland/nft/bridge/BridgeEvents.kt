/*
 * Broadcasts named events from native code to every live BridgeEngine, and supplies the event-name
 * set that TmeLandBridge reports as its registered events.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge

import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BridgeEngine
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.util.JsonParamsHelper

/**
 * Bridge事件管理类
 * - 统一管理所有引擎的事件分发
 * - 确保 WebView 的事件回调
 */
object BridgeEvents {
    // 支持的事件名称
    private val supportedEvents = setOf(
        "loginState",
        "visibilityChange"
    )

    /**
     * 获取支持的事件列表
     */
    @JvmStatic
    fun getSupportedEvents(): Set<String> = supportedEvents

    /**
     * 通知登录状态变化
     */
    @JvmStatic
    fun notifyLoginState(isLoggedIn: Boolean) {
        // true is sent as {"state":"1"} and false as {"state":"0"}; the value is a string, not a
        // JSON boolean.
        val state = if (isLoggedIn) "1" else "0"
        emitEvent("loginState", "state" to state)
    }

    private fun emitEvent(event: String, vararg data: Pair<String, Any>) {
        // One JSONObject is built and the same instance goes to every engine, so a receiver that
        // mutates it changes what later engines see.
        val dataObj = JsonParamsHelper.build(*data)
        // 分发事件到所有活跃引擎
        BridgeEngine.getInstances().forEach { engine ->
            engine.dispatchEvent(event, dataObj)
        }
    }
}
