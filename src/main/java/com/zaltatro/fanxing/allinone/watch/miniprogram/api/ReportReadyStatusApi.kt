/*
 * Handles the "reportReadyStatus" call by sending a join request through InteractJoinProtocol with
 * the caller's app id and game id. ReportReadyStatusCallback turns that request's outcome into
 * ApiCallback calls: success becomes a serialized ResponseEntity, a failure passes on the server's
 * code and message, and a network error gets code 600001.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.api

import com.zaltatro.fanxing.allinone.adapter.network.entity.ResponseEntity
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.BaseSdkApi
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.InteractJoinProtocol
import org.json.JSONObject

class ReportReadyStatusApi : BaseSdkApi() {
    override fun handle(params: JSONObject, callback: ApiCallback<Any>?) {
        // A missing gameId is sent as an empty string, but a missing or empty api_app_id stops the
        // call at the check below, and the callback is never invoked.
        val gameId = params.optString("gameId", "")
        val appId = params.optString("api_app_id")
        if (appId.isNotEmpty()) {
            InteractJoinProtocol().requestJoin(appId, gameId, ReportReadyStatusCallback(callback))
        }
    }

    override fun getApiName(): String {
        return "reportReadyStatus"
    }


    /**
     * Wraps the possibly null ApiCallback, so every reply goes through a safe call and becomes a
     * no-op when the caller passed none.
     */
    private class ReportReadyStatusCallback : RequestCallback<String> {

        private val callback: ApiCallback<Any>?;

        constructor(callback: ApiCallback<Any>?) : super() {
            this.callback = callback
        }

        override fun onSuccess(o: String?) {
            sendSuccess(o)
        }

        /**
         * The caller always gets the same envelope, code 0 with an empty msg, serialized through
         * JsonUtil.
         */
        private fun sendSuccess(resultStr: String?) {
            val rs = ResponseEntity<Any>()
            rs.code = 0
            rs.msg = ""
            callback?.onSuccess(JsonUtil.toJson(rs))
        }

        override fun onFail(integer: Int?, s: String?) {
            sendError(integer!!, s)
        }

        private fun sendError(code: Int, msg: String?) {
            callback?.onError(code, msg)
        }

        /**
         * The network-error path does not come from the server, so it reports the fixed code
         * 600001.
         */
        override fun onNetworkError() {
            callback?.onError(600001, "当前没有网络,请检查网络设置")
        }

    }

}
