/*
 * Asks the party service for a room through a parameterless GET to getQuickyRoom and passes the
 * reply to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

public class GetQuickyRoomProtocol extends BaseHttpProtocol {

    public GetQuickyRoomProtocol(Context applicationContext) {
        super(applicationContext);
    }

    public void getQuickyRoom(NetworkCallbacks.RequestCallback2 callback) {
        // Takes no room or user argument, and no login params are added here.
        HttpClientFactory.newRequest()
                .url("https://party.service.example/platform/multiparty/partyService/room/getQuickyRoom")
                .get()
                .configKey(new FxConfigKey("api.fx.multi_party.get_quicky_room", "show.party.url.getQuickyRoom"))
                .request(callback);
    }
}
