/*
 * Fetches a party room's details: getPartyRoomInfo sends the room id and a timestamp in a GET and
 * hands the reply, typed as PartyRoomInfoEntity, to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomInfoEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

public class GetPartyRoomInfoProtocol extends BaseHttpProtocol {
    public GetPartyRoomInfoProtocol(Context applicationContext) {
        super(applicationContext);
    }

    /**
     * 获取房间信息接口
     * @param roomId   直播间id
     * @param callback 请求回调
     */
    public void getPartyRoomInfo(int roomId, NetworkCallback<PartyRoomInfoEntity> callback){
        // No login params are added, so only roomId and _t, the current time in milliseconds, go
        // in the query.
        HttpClientFactory.newRequest()
                .url("https://party.service.example/platform/multiparty/partyService/room/getPartyRoomInfo")
                .get()
                .param("roomId", roomId)
                .param("_t", System.currentTimeMillis())
                .configKey(new FxConfigKey("api.fx.multi_party.get_party_room_info", "show.party.url.getPartyRoomInfo"))
                .request(callback);
    }
}
