/*
 * Gives bridge plugins a shared response shape and two ways to reach the page: callback delivers a
 * result to a named JS function, and callEvent pushes an event that carries a source block. Both
 * build on getResult, which wraps a code, a message and a data object. Both delivery paths run on
 * the main thread, directly when already there and otherwise posted to the runtime's WebView. Both
 * are skipped with a debug log when no WebView is attached.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core

import android.os.Looper
import android.view.View
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.util.BridgeLog
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.util.JsonParamsHelper
import org.json.JSONObject

/**
 * 基础Bridge插件类
 * - 提供统一的错误码结构
 * - 提供callback回调方法
 */
abstract class BaseEventPlugin(private val runtime: BridgeRuntime<out View?>) {
    companion object {
        const val RESULT_CODE_ACTION_OK = 0           // 请求成功
        const val RESULT_CODE_ILLEGAL_ARGUMENT = 1    // 请求的参数不合法
        const val RESULT_CODE_ACTION_FAILED = -1      // 请求参数合法，但是请求期间发生错误
        const val RESULT_CODE_SERVICE_NULL = -2       // 请求必要的service为空

        private const val TAG = "BaseBridgePlugin"
    }

    /**
     * 处理没有在action约定的方法
     * @return true : 已经处理 false ：不处理
     */
    open fun handleRequest(url: String, method: String, vararg args: String): Boolean = false

    open fun onDestroy() {}

    fun getRuntime(): BridgeRuntime<out View?> {
        return runtime
    }

    /**
     * 执行 JS Callback
     */
    fun callback(function: String, result: JSONObject?) {
        // A null result is sent as "{}", so the JS function always receives an object string.
        val jsonString = result?.toString() ?: JSONObject().toString()
        runtime.getWebView()?.let { command ->
            val task = Runnable { getRuntime().invokeCallback(function, jsonString) }
            // On the main thread the call runs inline and keeps the caller's ordering; from any
            // other thread View.post queues it onto the UI thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run()
            } else {
                command.post(task)
            }
        } ?: BridgeLog.debug(TAG, "web view is null, can not callback: $function, $jsonString")
    }

    /**
     * 返回标准化的成功响应
     */
    fun getOKResult(vararg data: Pair<String, Any>): JSONObject {
        // Example: getOKResult("id" to 5) yields {"code":0,"msg":"OK","data":{"id":5}}.
        return getResult(RESULT_CODE_ACTION_OK, "OK", JsonParamsHelper.build(*data))
    }

    /**
     * 返回标准化的失败响应
     */
    fun getErrorResult(errorCode: Int, errorMsg: String, vararg data: Pair<String, Any>): JSONObject {
        return getResult(errorCode, errorMsg, JsonParamsHelper.build(*data))
    }

    fun getDataResult(code: Int, msg: String, vararg data: Pair<String, Any>): JSONObject {
        return getResult(code, msg, JsonParamsHelper.build(*data))
    }

    /**
     * 返回标准化的响应
     */
    fun getResult(code: Int, msg: String, data: JSONObject?): JSONObject {
        // A null data argument becomes an empty object, so "data" is always present in the
        // response.
        return JsonParamsHelper.build(
            "code" to code,
            "msg" to msg,
            "data" to (data ?: JSONObject())
        )
    }

    fun callEvent(event: String, data: JSONObject?) {
        runtime.getWebView()?.let { command ->
            val task = Runnable {
                val json = getResult(
                    code = RESULT_CODE_ACTION_OK,
                    msg = "OK",
                    data = data
                )
                // The page URL is read when the task runs, so a posted task reports the URL
                // current at that moment, not the one current when callEvent was called.
                json.put(
                    "source",
                    JsonParamsHelper.build(
                        "type" to "web",
                        "page" to getRuntime().getUrl()
                    )
                )
                getRuntime().callEvent(event, json.toString())
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run()
            } else {
                command.post(task)
            }
        } ?: BridgeLog.debug(TAG, "web view is null, can not callEvent: $event")
    }
}
