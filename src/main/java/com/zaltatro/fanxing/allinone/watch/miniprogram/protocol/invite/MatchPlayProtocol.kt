/*
 * Sends a play invitation tied to a match. The body is the same as InvitationPlayProtocol's plus a
 * matchId, it goes out as a GET, and the reply is parsed as MPInviteResult.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.invite

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.network.http.FAUrlConfigKeys
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.MpBaseProtocol
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.invite.MPInviteResult
import org.json.JSONObject

class MatchPlayProtocol : MpBaseProtocol() {
    /**
     * Unlike the other protocols, this override declares a nullable FxConfigKey, although it
     * returns a fixed key.
     */
    override fun getConfigKey(): FxConfigKey? = FAUrlConfigKeys.api_fx_miniprogram_invitation_match_play
    private val path = "/fxservice/miniprogram/sdk/invitation/matchPlay"

    fun matchPlay(appId: String, invitationOpenId: String, roomId: Int, callbackInfo: String, matchId: String, title: String?, subTitle: String?, callback: NetworkCallbacks.RequestCallback<MPInviteResult>) {
        val json = JSONObject().apply {
            try {
                put("invitationOpenId", invitationOpenId)
                put("roomId", roomId)
                put("callbackInfo", callbackInfo)
                put("platform", FanxingAppFacade.getPlatform())
                // Under org.json rules a null title or subTitle removes that key, so it is left
                // out of the body.
                put("title", title)
                put("subTitle", subTitle)
                // matchId is non-null, so it is always present in the body.
                put("matchId", matchId)
            } catch (e: Exception) {}
        }
        get(appId, baseUrl + path, json, callback)
    }
}
