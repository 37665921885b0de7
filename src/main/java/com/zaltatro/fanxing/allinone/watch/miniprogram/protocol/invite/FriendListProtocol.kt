/*
 * Fetches the friend list for an app with a GET. It sends appId and a numeric type in a JSON body
 * and parses the reply as MPFriendListEntity.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.invite

import com.zaltatro.fanxing.allinone.common.network.http.FAUrlConfigKeys
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.MpBaseProtocol
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.invite.MPFriendListEntity
import org.json.JSONObject

class FriendListProtocol : MpBaseProtocol() {
    override fun getConfigKey(): FxConfigKey = FAUrlConfigKeys.api_fx_miniprogram_invitation_friend_list
    private val path = "/fxservice/miniprogram/sdk/invitation/friendList"

    fun fetchFriends(appId: String, type: Int, callback: NetworkCallbacks.RequestCallback<MPFriendListEntity>) {
        val json = JSONObject().apply {
            try {
                // appId is sent twice: once as the first argument to get and once as a field in
                // this body.
                put("appId", appId)
                // type is passed through as given, and this code does not check it.
                put("type", type)
            } catch (e: Exception) {}
        }
        get(appId, baseUrl + path, json, callback)
    }
}
