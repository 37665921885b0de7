/*
 * Holds a web view, its activity and fragment by weak reference, so the runtime does not keep them
 * alive, while keeping the application context strongly. Subclasses supply loadUrl and getUrl.
 * injectBridgeScript, invokeCallback and callEvent each build a javascript: URL and hand it to
 * loadUrl, so what happens once the view is gone depends on the subclass.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.util.AssetLoader
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.util.BridgeLog
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.util.CallbackUrlUtils

import java.lang.ref.WeakReference

/**
 * NFT 桥运行时
 */
abstract class BridgeRuntime<WEB_VIEW : View?>(
    webView: WEB_VIEW?,
    activity: Activity,
    fragment: Fragment?
) {
    companion object

    /**
     * Web 视图引用，用于操作 Web 视图
     */
    private val webViewRef: WeakReference<WEB_VIEW> = WeakReference(webView)

    /**
     * Activity 引用
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)


    /**
     * Fragment 引用
     */
    private val fragmentRef: WeakReference<Fragment?> = WeakReference(fragment)

    /**
     * 应用 Context，用于资产加载
     */
    private val appContext: Context = activity.applicationContext

    /**
     * 获取 Web 视图，可能为 null
     */
    fun getWebView(): WEB_VIEW? = webViewRef.get()

    /**
     * 获取 Activity，可能为 null
     */
    val activity: Activity? get() = activityRef.get()

    /**
     * 获取 Context，进程周期内应可用
     */
    fun getContext(): Context = appContext

    /**
     * 注入桥脚本
     */
    fun injectBridgeScript() {
        // The asset text is wrapped in an immediately invoked function and loaded; when loadAsset
        // returns null, nothing is loaded or logged.
        AssetLoader.loadAsset(getContext(), "nftjsbridge.js")?.run {
            loadUrl("javascript:(function() { ${this} })()")
            BridgeLog.log("BridgeRuntime", "injectJavascript")
        }
    }

    /**
     * 加载 URL
     */
    abstract fun loadUrl(url: String)

    /**
     * 获取 URL
     */
    abstract fun getUrl(): String

    /**
     * 调用回调
     */
    fun invokeCallback(function: String, params: String) {
        val encodedFunc = CallbackUrlUtils.toJsString(function)
        // The replace calls bind only to the last string literal, which is where both placeholders
        // sit. The function name goes through toJsString, but params is inserted as given, so it
        // must already be a JavaScript expression such as a JSON object literal.
        val encodedParams ="window.TMEDCJSBridge && " +
                "window.TMEDCJSBridge.execGlobalCallback && " +
                "window.TMEDCJSBridge.execGlobalCallback(((0)),((1)))"
                .replace("((0))", encodedFunc)
                .replace("((1))", params)
        loadUrl("javascript:$encodedParams")
        BridgeLog.log("BridgeRuntime", "callback: $encodedParams")
    }

    /**
     * 事件回调
     */
    fun callEvent(event: String, data: String) {
        val encodedEvent = CallbackUrlUtils.toJsString(event)
        // Same layout as invokeCallback but targets execEventCallback; data is inserted unchanged
        // and must be valid JavaScript.
        val encodedData ="window.TMEDCJSBridge && " +
                "window.TMEDCJSBridge.execEventCallback && " +
                "window.TMEDCJSBridge.execEventCallback(((0)),((1)))"
                .replace("((0))", encodedEvent)
                .replace("((1))", data)
        loadUrl("javascript:$encodedData")
        BridgeLog.log("BridgeRuntime", "callEvent: $encodedData")
    }
}
