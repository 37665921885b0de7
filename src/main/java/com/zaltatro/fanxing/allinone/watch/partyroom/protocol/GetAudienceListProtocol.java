/*
 * Fetches a room's audience list: getAudienceList sends the room id and a user id in a GET to the
 * getAudienceList endpoint and reports through the callback.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

public class GetAudienceListProtocol extends BaseHttpProtocol {
    public GetAudienceListProtocol(Context applicationContext) {
        super(applicationContext);
    }

    /** 获取观众列表 **/
    public void getAudienceList(int roomId, long kugouId, NetworkCallbacks.RequestCallback2 callback) {
        // _t adds System.currentTimeMillis(), so two calls with the same room and user still
        // produce different query strings.
        HttpClientFactory.newRequest()
                .url("https://party.service.example/platform/multiparty/partyService/list/getAudienceList")
                .get()
                .param("roomId", roomId)
                .param("kugouId", kugouId)
                .param("_t", System.currentTimeMillis())
                .configKey(new FxConfigKey("api.fx.multi_party.get_audience_list", "show.party.url.getAudienceList"))
                .request(callback);
    }

}
