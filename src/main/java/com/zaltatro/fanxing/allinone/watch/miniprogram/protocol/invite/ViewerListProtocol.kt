/*
 * Fetches a page of viewers for a room with a POST and parses the reply as MPAudienceListEntity.
 * The body carries the room id, the app id, the current user id as starKugouId, a cursor and a
 * batch size.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.invite

import com.zaltatro.fanxing.allinone.common.network.http.FAUrlConfigKeys
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.MpBaseProtocol
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.invite.MPAudienceListEntity
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper
import org.json.JSONObject

class ViewerListProtocol : MpBaseProtocol() {
    override fun getConfigKey(): FxConfigKey = FAUrlConfigKeys.api_fx_miniprogram_invitation_viewer_list
    private val path = "/fxservice/miniprogram/sdk/invitation/viewerList"

    fun fetchViewers(appId: String, roomId: Int, cursor: Long, batchSize: Int, callback: NetworkCallbacks.RequestCallback<MPAudienceListEntity>) {
        val json = JSONObject().apply {
            try {
                put("roomId", roomId)
                put("appId", appId)
                // The user id is read from RoomStateHelper when fetchViewers runs, so it reflects
                // room state at that moment, not when the protocol object was created.
                put("starKugouId", RoomStateHelper.getUserId())
                put("cursor", cursor)
                put("batchSize", batchSize)
            } catch (e: Exception) {}
        }
        // Unlike the accept, reject and status requests, this POST uses the caller's appId rather
        // than getAppId().
        post(appId, baseUrl + path, json, callback)
    }
}
