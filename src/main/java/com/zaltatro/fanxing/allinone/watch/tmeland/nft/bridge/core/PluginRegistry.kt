/*
 * Routes bridge requests encoded as URLs, and named events, to plugin objects, creating each
 * plugin on first use and caching it by name until destroy. handleUri splits a URL into plugin
 * name, action and parameter values, then getOrCreatePlugin and invokePlugin run it. handleEvent
 * always goes to the plugin cached under the name event. Plugin classes are read from the
 * BridgeConfig once at construction, while event names are read from it on every call.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core

import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.plugin.EventBridgePlugin
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.util.BridgeLog
import org.json.JSONObject
import java.net.URLDecoder

/**
 * 插件注册表
 **/
class PluginRegistry(
    private val runtime: BridgeRuntime<*>,
    private val injector: BridgeConfig
) : BridgeDispatcher {
    companion object {}

    /**
     * 除事件外的插件类映射表
     */
    private val pluginClasses = injector.getPluginClasses()

    /**
     * 已实例的插件
     */
    private val pluginInstances = mutableMapOf<String, BaseEventPlugin>()

    /**
     * 方案
     */
    fun getScheme() = injector.getScheme()

    /**
     * 主机
     */
    fun getHost() = injector.getHost()

    /**
     * 应用 URL
     */
    override fun isAppUrl(url: String): Boolean {
        return url.startsWith("${getScheme()}://${getHost()}/")
    }

    /**
     * 处理 URL
     */
    override fun handleUri(uri: String): Boolean {
        // replace removes every occurrence of the prefix, not only a leading one, and handleUri
        // does not call isAppUrl itself.
        val request = uri.replace("${getScheme()}://${getHost()}/", "")
        // Appending /# guarantees a trailing segment, so a well-formed request gives exactly three
        // parts: plugin/action?a=1&b=x%20y becomes [plugin, action?a=1&b=x%20y, #]. A bare plugin
        // gives two parts and is rejected, and any extra slash gives more than three and falls
        // through to false.
        val requestSplits = (request + "/#").split("/").toTypedArray()
        if (requestSplits.size < 3) {
            return false
        }
        val pluginName = requestSplits[0]
        if (requestSplits.size == 3) {
            var paramsSplits =
                requestSplits[1].split("#").toTypedArray()[0].split("?").toTypedArray()
            val params: Array<String>
            if (paramsSplits.size > 1) {
                // Only values are kept, in query order, and keys are dropped: a=1&b=x%20y yields
                // [1, x y]. A pair with no = becomes an empty string, and a decode failure aborts
                // the whole request with false.
                params = paramsSplits[1].split("&").toTypedArray()
                for (i in params.indices) {
                    val kvs = params[i]
                    if (kvs.indexOf('=') != -1) {
                        try {
                            var value = kvs.substring(kvs.indexOf('=') + 1)
                            value = URLDecoder.decode(value)
                            params[i] = value
                        } catch (t: Throwable) {
                            BridgeLog.log(
                                "BridgePluginRegistry",
                                "handle request decode throws ${t.localizedMessage ?: ""}", t
                            )
                            return false
                        }
                    } else {
                        params[i] = ""
                    }
                }
            } else {
                // With no query, the plugin receives a single empty JSON object string.
                params = arrayOf("{}")
            }
            val action = paramsSplits[0]
            // Failed creations are not cached, so an unknown or failing plugin is looked up again
            // on each request.
            val plugin = getOrCreatePlugin(pluginName)
            if (plugin == null) {
                return false
            }
            val invoked = invokePlugin(
                plugin,
                uri,
                pluginName,
                action,
                params
            )
            if (invoked) {
                BridgeLog.log(
                    "BridgePluginRegistry",
                    "handle [$pluginName.$action:${params.contentToString()}]"
                )
            } else {
                BridgeLog.log(
                    "BridgePluginRegistry",
                    "can not handle [$pluginName.$action:${params.contentToString()}]"
                )
            }
            return invoked
        }
        return false
    }

    /**
     * 事件是否已注册
     */
    override fun isEventRegistered(event: String): Boolean {
        return injector.getEventNames().contains(event)
    }

    /**
     * 处理事件
     */
    override fun handleEvent(event: String, data: JSONObject) {
        val plugin = getOrCreatePlugin("event")
        if (plugin is EventBridgePlugin) {
            plugin.handleEvent(event, data)
        }
    }

    /**
     * 销毁
     */
    override fun destroy() {
        // Every cached plugin gets onDestroy before the cache is cleared; later requests create
        // fresh instances.
        pluginInstances.values.forEach(BaseEventPlugin::onDestroy)
        pluginInstances.clear()
    }

    /**
     * 获取或创建需要的插件实例
     */
    private fun getOrCreatePlugin(pluginName: String): BaseEventPlugin? {
        // The name event is always served by an EventBridgePlugin built with the configured event
        // names, so a pluginClasses entry under that key is never used.
        return pluginInstances[pluginName] ?: if (pluginName == "event") {
            val plugin = EventBridgePlugin(runtime, injector.getEventNames())
            pluginInstances[pluginName] = plugin
            plugin
        } else pluginClasses[pluginName]?.let { v ->
            createPlugin(pluginName, runtime, v)?.also { p ->
                pluginInstances[pluginName] = p
            }
        }
    }

    /**
     * 创建插件
     */
    private fun createPlugin(
        pluginName: String,
        runtime: BridgeRuntime<*>,
        clazz: Class<out BaseEventPlugin>
    ): BaseEventPlugin? {
        return try {
            // Each plugin class needs a public constructor taking exactly a BridgeRuntime;
            // otherwise the exception is logged and null is returned.
            clazz.getConstructor(BridgeRuntime::class.java).newInstance(runtime)
        } catch (t: Exception) {
            BridgeLog.log(
                "BridgePluginRegistry",
                "create $pluginName plugin throws ${t.localizedMessage ?: ""}", t
            )
            null
        }
    }

    /**
     * 调用插件
     */
    private fun invokePlugin(
        plugin: BaseEventPlugin,
        request: String,
        pluginName: String,
        action: String,
        params: Array<String>
    ): Boolean {
        try {
            // The plugin gets a copy of the array, so its changes don't show in the params logged
            // by handleUri. Only Exception is caught, so Errors propagate.
            return plugin.handleRequest(request, action, *params.copyOf())
        } catch (t: Exception) {
            BridgeLog.log(
                "BridgePluginRegistry",
                "handle [$pluginName.$action] throws ${t.localizedMessage ?: ""}", t
            )
        }
        return false
    }
}
