package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core

import org.json.JSONObject

/**
 * 桥调度者
 */
interface BridgeDispatcher {
    /**
     * 判断是否应用地址
     */
    fun isAppUrl(url: String): Boolean

    /**
     * 处理 URI, 并返回是否处理
     */
    fun handleUri(uri: String): Boolean

    /**
     * 事件是否已注册
     */
    fun isEventRegistered(event: String): Boolean

    /**
     * 处理事件
     */
    fun handleEvent(event: String, data: JSONObject)

    /**
     * 销毁
     */
    fun destroy()
}
