/*
 * Routes a bridge request to an action object chosen by method name. handleRequest takes the
 * callback name from the URL, getAction creates or reuses the action, and invoke runs it and sends
 * any non-null result back through callback. Actions are cached per plugin in actionMap until
 * onDestroy, which calls onDestroy on each action and then drops them all.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core

import android.view.View
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.util.BridgeLog
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.util.CallbackUrlUtils
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.util.JsonParamsHelper
import org.json.JSONObject
import java.util.HashMap

abstract class BasePlugin(runtime: BridgeRuntime<out View?>) : BaseEventPlugin(runtime) {

    companion object {
        const val TAG = "ActionBridgePlugin"
    }

    private val actionMap = HashMap<String, BaseAction>()

    final override fun handleRequest(
        url: String,
        method: String,
        vararg args: String
    ): Boolean {
        val callback = CallbackUrlUtils.extractCallback(url)
        val action = getAction(method)
        if (action != null) {
            invoke(action, callback, *args)
            return true
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        for (entry in actionMap.values) {
            entry.onDestroy()
        }
        actionMap.clear()
    }

    abstract fun initAction(): Map<String, Class<out BaseAction>>

    private fun getAction(method: String): BaseAction? {
        var action = actionMap[method]
        // On a cache miss, initAction() is called again to look up the class. An unknown method
        // yields null, so handleRequest returns false.
        if (action == null) {
            initAction()[method]?.let {
                try {
                    // Each action class needs a public constructor taking (BasePlugin,
                    // BridgeRuntime). If reflection fails, the error is logged and null is
                    // returned.
                    action = it.getConstructor(BasePlugin::class.java, BridgeRuntime::class.java).newInstance(this, getRuntime())
                    actionMap[method] = action!!
                } catch (e: Exception) {
                    BridgeLog.error(TAG, "create $method action throws ${e.localizedMessage ?: ""}", e)
                }
            }
        }
        return action
    }

    private fun invoke(
        action: BaseAction,
        callback: String,
        vararg args: String
    ) {
        // args must hold at least one element. The first element is parsed as the JSON params, and
        // empty or malformed text gives an empty object.
        val ret =
            action.invoke(callback, JsonParamsHelper.parse(args[0]), *args)

        if (ret != null) {
            callback(callback, ret)
        }
    }

    abstract class BaseAction(protected val host: BasePlugin, protected val runtime: BridgeRuntime<out View?>) {
        abstract fun invoke(callback: String, params: JSONObject, vararg args: String): JSONObject?

        protected fun OKResult(vararg data: Pair<String, Any>) = host.getOKResult(*data)

        protected fun ErrorResult(errorCode: Int, errorMsg: String, vararg data: Pair<String, Any>) = host.getErrorResult(errorCode, errorMsg, *data)

        open fun onDestroy() {}
    }
}
