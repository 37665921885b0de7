/*
 * Handles the "setPopupLayout" call for a running mini-program whose layoutType is 5. It parses
 * the full params JSON into MPPopupLayoutInfo and sends it to the container over IPC as message
 * 64. Success is reported 60 ms later on the main thread, and this delay is not tied to any IPC
 * reply.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.api

import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher
import com.zaltatro.fanxing.allinone.base.famp.core.context.MPPopupLayoutInfo
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.message.IpcMessageFactory
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.BaseSdkApi
import com.zaltatro.fanxing.allinone.json.JsonHelper
import com.zaltatro.fanxing.util.MainThreadUtils
import org.json.JSONObject

class SetPopupLayoutApi : BaseSdkApi() {
    override fun handle(params: JSONObject?, callback: ApiCallback<Any>?) {
        val appId = params?.optString("api_app_id", "") ?: ""
        if (appId.isEmpty()) {
            return
        }
        // If no running app matches the app id, the call ends without any callback.
        val app = FampServiceLauncher.getContainer().getApp(appId)
        if (app != null) {
            val context = app.context
            val info = context.info
            if (info == null || info.layoutType != 5) {
                callback?.onError(100003, "不支持调用此Api")
                return
            }
            // The whole params object, api_app_id included, is parsed, so the layout values come
            // from the same JSON the call received. A null result gives 100004.
            val popupLayoutInfo: MPPopupLayoutInfo? = JsonHelper.fromJson(params.toString(), MPPopupLayoutInfo::class.java)
            if (popupLayoutInfo == null) {
                callback?.onError(100004, "缺少关键参数")
                return
            }
            sendPopupLayoutIpc(appId, popupLayoutInfo)
            // The callback is posted with a delay rather than called directly, so the caller hears
            // about success only after the IPC message has been sent.
            MainThreadUtils.postDelayed(CallbackRunnable(callback), 60)
        }
    }

    /**
     * Holds the possibly null callback, so run does nothing when the caller passed none.
     */
    class CallbackRunnable(private val callback: ApiCallback<Any>?) : Runnable {
        override fun run() {
            callback?.onSuccess("")
        }
    }

    private fun sendPopupLayoutIpc(appId: String, info: MPPopupLayoutInfo) {
        // The message is created for the app id and also carries it under "ipc_app_id", with the
        // layout info as the parcelable "ipc_param".
        val msg = IpcMessageFactory.create(appId)
        msg.what = 64
        msg.data.putString("ipc_app_id", appId)
        msg.data.putParcelable("ipc_param", info)
        val container = FampServiceLauncher.getContainer()
        container.ipcClient.sendMessage(msg)
    }

    override fun getApiName(): String {
        return "setPopupLayout"
    }
}
