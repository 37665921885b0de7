/*
 * Queries the state of several invitations in one POST and returns a list of
 * MPInviteStateInfoEntity through the callback. The app id comes from MpBaseProtocol.getAppId().
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.invite

import com.zaltatro.fanxing.allinone.common.network.http.FAUrlConfigKeys
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPInviteStateInfoEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.MpBaseProtocol
import org.json.JSONObject

class InvitationStatusProtocol : MpBaseProtocol() {
    override fun getConfigKey(): FxConfigKey = FAUrlConfigKeys.api_fx_miniprogram_invitation_status
    private val path = "/fxservice/miniprogram/sdk/invitation/status"

    fun query(invitationIds: List<Long>, callback: NetworkCallbacks.RequestCallback<List<MPInviteStateInfoEntity>>) {
        val json = JSONObject().apply {
            // The ids are sent as one comma-separated string, not as a JSON array, so [12, 34]
            // becomes "12,34". The order follows the list, and duplicates are kept.
            try { put("invitationIds", invitationIds.joinToString(",") { it.toString() }) } catch (e: Exception) {}
        }
        post(MpBaseProtocol.getAppId(), baseUrl + path, json, callback)
    }
}
