/*
 * Requests match info for a mini-program match id and chooses between the base protocol's
 * postAsync and post depending on the calling thread.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol

import android.os.Looper

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey

import org.json.JSONException
import org.json.JSONObject

class MatchInfoProtocol : MpBaseProtocol() {
    private val path = "/fxservice/miniprogram/sdk/interact/getMatchInfo"

    override fun getConfigKey(): FxConfigKey? {
        return ApiPaths.MP_GET_MATCH_INFO
    }

    fun requestMatchInfo(appId: String, matchId: String?, callback: RequestCallback<*>?) {
        val json = JSONObject()
        try {
            json.put("matchId", matchId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Off the main thread the request uses postAsync, and on the main looper it goes through
        // post. A thread with no looper also takes the postAsync branch, because myLooper returns
        // null there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            postAsync(appId, baseUrl + path, json, callback)
        } else {
            post(appId, baseUrl + path, json, callback)
        }
    }
}
