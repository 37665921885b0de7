/*
 * Posts a join request for a mini-program interaction to the join path under the shared base URL,
 * with the match id in the JSON body.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey

import org.json.JSONException
import org.json.JSONObject

class InteractJoinProtocol : MpBaseProtocol() {
    private val path = "/fxservice/miniprogram/sdk/interact/join"

    override fun getConfigKey(): FxConfigKey? {
        return ApiPaths.MP_INTERACT_JOIN
    }

    fun requestJoin(appId: String, matchId: String?, callback: RequestCallback<*>?) {
        val json = JSONObject()
        try {
            // With a null matchId, JSONObject.put removes the key, so the body is sent as an empty
            // object.
            json.put("matchId", matchId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        post(appId, baseUrl + path, json, callback)
    }
}
