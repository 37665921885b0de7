/*
 * Sends a play invitation to one user, identified by invitationOpenId, from a room. It issues a
 * GET with a JSON body and parses the reply as MPInviteResult.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.invite

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.network.http.FAUrlConfigKeys
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.MpBaseProtocol
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.invite.MPInviteResult
import org.json.JSONObject

class InvitationPlayProtocol : MpBaseProtocol() {
    override fun getConfigKey(): FxConfigKey = FAUrlConfigKeys.api_fx_miniprogram_invitation_play
    private val path = "/fxservice/miniprogram/sdk/invitation/play"

    fun play(appId: String, invitationOpenId: String, roomId: Int, callbackInfo: String, title: String?, subTitle: String?, callback: NetworkCallbacks.RequestCallback<MPInviteResult>) {
        val json = JSONObject().apply {
            try {
                put("invitationOpenId", invitationOpenId)
                put("roomId", roomId)
                put("callbackInfo", callbackInfo)
                // The platform is read from FanxingAppFacade each time play runs; the caller does
                // not supply it.
                put("platform", FanxingAppFacade.getPlatform())
                // In org.json, putting a null value removes the key, so a null title or subTitle
                // is left out of the body instead of being sent as null.
                put("title", title)
                put("subTitle", subTitle)
            } catch (e: Exception) {}
        }
        get(appId, baseUrl + path, json, callback)
    }
}
