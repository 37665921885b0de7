/*
 * Sends a POST that accepts one invitation by its numeric id and reports a Boolean result through
 * the callback, which may be null. The app id comes from MpBaseProtocol.getAppId(), not from the
 * caller.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.invite

import com.zaltatro.fanxing.allinone.common.network.http.FAUrlConfigKeys
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.MpBaseProtocol
import org.json.JSONObject

class AcceptInvitationProtocol : MpBaseProtocol() {
    override fun getConfigKey(): FxConfigKey = FAUrlConfigKeys.api_fx_miniprogram_invitation_accept
    private val path = "/fxservice/miniprogram/sdk/invitation/accept"

    fun accept(invitationId: Long, callback: NetworkCallbacks.RequestCallback<Boolean>?) {
        val json = JSONObject().apply {
            // The invitation id is the only field in the body.
            try { put("invitationId", invitationId) } catch (e: Exception) {}
        }
        post(MpBaseProtocol.getAppId(), baseUrl + path, json, callback)
    }
}
