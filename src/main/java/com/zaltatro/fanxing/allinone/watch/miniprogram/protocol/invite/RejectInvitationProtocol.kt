/*
 * Rejects one invitation with a POST and reports a Boolean result through the callback, which here
 * must be non-null. The app id comes from MpBaseProtocol.getAppId().
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.invite

import com.zaltatro.fanxing.allinone.common.network.http.FAUrlConfigKeys
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.MpBaseProtocol
import org.json.JSONObject

class RejectInvitationProtocol : MpBaseProtocol() {
    override fun getConfigKey(): FxConfigKey = FAUrlConfigKeys.api_fx_miniprogram_invitation_reject
    private val path = "/fxservice/miniprogram/sdk/invitation/reject"

    fun reject(invitationId: Long, ever: Int, callback: NetworkCallbacks.RequestCallback<Boolean>) {
        val json = JSONObject().apply {
            try {
                put("invitationId", invitationId)
                // ever is sent as given alongside the invitation id, and this code places no limit
                // on its value.
                put("ever", ever)
            } catch (e: Exception) {}
        }
        post(MpBaseProtocol.getAppId(), baseUrl + path, json, callback)
    }
}
