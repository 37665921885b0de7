/*
 * Fetches a room's invite list: getInviteList sends the room id plus the login params in a GET and
 * reports through the callback.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

public class GetInviteListProtocol extends BaseHttpProtocol {
    public GetInviteListProtocol(Context applicationContext) {
        super(applicationContext);
    }

    public void getInviteList(int roomId, NetworkCallbacks.RequestCallback2 callback){
        // getLoginParams comes from BaseHttpProtocol and is merged with roomId into one query.
        HttpClientFactory.newRequest()
                .url("https://party.service.example/platform/multiparty/partyService/list/getInviteList")
                .get()
                .param("roomId", roomId)
                .params(getLoginParams())
                .configKey(new FxConfigKey("api.fx.multi_party.get_invite_list", "show.party.url.getInviteList"))
                .request(callback);
    }
}
