/*
 * Lets the bridge caller subscribe and unsubscribe from a fixed set of native events, and forwards
 * event data only for keys that are currently subscribed. handleRequest reads the callback target
 * from the URL and the event key from the first argument's JSON. It rejects keys outside
 * eventKeys, then adds the key on "on" or removes it on "off", replying OK either way. handleEvent
 * is the push path and checks the same set before calling callEvent. onDestroy empties the set, so
 * later handleEvent calls deliver nothing.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.plugin

import android.view.View
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BaseEventPlugin
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BridgeRuntime
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.util.BridgeLog
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.util.CallbackUrlUtils
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.util.JsonParamsHelper
import org.json.JSONObject
import java.util.Collections

class EventBridgePlugin(
    runtime: BridgeRuntime<out View?>,
    private val eventKeys: Set<String>
) : BaseEventPlugin(runtime) {

    companion object {
        private const val TAG = "EventBridgePlugin"

        private const val PARAMS_KEY_EVENT = "event"

        private const val METHOD_EVENT_ON = "on"
        private const val METHOD_EVENT_OFF = "off"
    }

    /**
     * Subscribed keys, always a subset of eventKeys; each single add, remove, contains or clear
     * call is synchronized on the set.
     */
    private val eventMap = Collections.synchronizedSet(HashSet<String>())

    override fun handleRequest(url: String, method: String, vararg args: String): Boolean {
        val callbackUrl = CallbackUrlUtils.parseCallback(url)
        // args must hold at least one element, since args[0] is read unguarded.
        val eventKey = JsonParamsHelper.parseParams(args[0]).optString(PARAMS_KEY_EVENT, "")
        // Unknown keys return false without sending any callback, whatever the method.
        if (!eventKeys.contains(eventKey)) {
            BridgeLog.log(TAG, "is not init event : $eventKey")
            return false
        }
        when (method) {
            METHOD_EVENT_OFF -> {
                removeEvent(eventKey)
                BridgeLog.log(TAG, "remove event : $eventKey")
                callback(callbackUrl, getOKResult())
                return true
            }

            METHOD_EVENT_ON -> {
                addEvent(eventKey)
                BridgeLog.log(TAG, "add event : $eventKey")
                callback(callbackUrl, getOKResult())
                return true
            }
        }
        // Any method other than "on" or "off" returns false with no callback and leaves the
        // subscriptions unchanged.
        return false
    }

    /**
     * Called from native code with event data; for example, with eventKeys {"a","b"} and only "a"
     * turned on, data for "b" is silently dropped.
     */
    fun handleEvent(eventKey: String, data: JSONObject) {
        if (!eventMap.contains(eventKey)) {
            return
        }
        callEvent(eventKey, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        eventMap.clear()
    }

    /**
     * A repeated "on" for the same key is a no-op, but the caller still gets an OK reply.
     */
    private fun addEvent(event: String) {
        if (eventMap.contains(event)) {
            return
        }
        eventMap.add(event)
    }

    /**
     * An "off" for a key never turned on does nothing, yet still replies OK.
     */
    private fun removeEvent(event: String) {
        if (eventMap.contains(event)) {
            eventMap.remove(event)
        }
    }

}
