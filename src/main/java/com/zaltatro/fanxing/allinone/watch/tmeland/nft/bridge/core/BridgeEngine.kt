/*
 * Binds one WebView runtime to a set of bridge dispatchers and keeps a static list of live
 * engines, so events can reach every WebView. Construction instantiates each BridgeConfig class,
 * wraps it in a PluginRegistry and registers the engine. destroy tears down the dispatchers and
 * removes the engine from that list.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core

import android.view.View
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.TmeLandBridge
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.util.BridgeLog
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 主Bridge引擎类
 * - 管理单个WebView的Bridge功能
 * - 协调 PluginRegistry 的事件分发
 * - 支持多WebView场景（通过多实例）
 */
class BridgeEngine(private val runtime: BridgeRuntime<out View>) {
    companion object {
        private val pluginClasses: List<Class<out BridgeConfig>> = listOf(
            TmeLandBridge::class.java
        )
        /**
         * A copy-on-write list lets BridgeEvents iterate the engines while other threads add or
         * remove them, without ConcurrentModificationException.
         */
        private val engines = CopyOnWriteArrayList<BridgeEngine>()

        fun getInstances(): List<BridgeEngine> {
            return engines
        }
    }

    private val dispatchers: MutableList<BridgeDispatcher>

    init {
        dispatchers = loadConfigs().map { PluginRegistry(runtime, it) }.toMutableList()
        engines.add(this)
    }

    fun getRuntime(): BridgeRuntime<out View> = runtime

    /**
     * 分发URL请求到对应的调度器处理
     */
    fun dispatch(url: String?): Boolean {
        url?.let {
            // The first dispatcher whose isAppUrl matches takes the URL, and true is returned even
            // when handleUri reports false. Only a null or unmatched URL yields false.
            val dispatcher = dispatchers.find { item -> item.isAppUrl(it) }
            return if (dispatcher != null) {
                if (!dispatcher.handleUri(it)) {
                    BridgeLog.debug("BridgeEngine", "$it can not handle")
                }
                true
            } else {
                BridgeLog.debug("BridgeEngine", "no plugin registry match $it")
                false
            }
        } ?: return false
    }

    /**
     * 向所有注册的事件处理器广播事件
     */
    fun dispatchEvent(event: String, data: JSONObject) {
        dispatchers.filter { it.isEventRegistered(event) }
            .forEach { it.handleEvent(event, data) }
    }

    fun destroy() {
        dispatchers.forEach { it.destroy() }
        dispatchers.clear()
        engines.remove(this)
    }

    private fun loadConfigs(): List<BridgeConfig> {
        return pluginClasses.map {
            try {
                // A config class without an accessible no-arg constructor makes the BridgeEngine
                // constructor throw a RuntimeException.
                it.newInstance()
            } catch (throwable: Throwable) {
                throw RuntimeException(throwable)
            }
        }
    }
}
