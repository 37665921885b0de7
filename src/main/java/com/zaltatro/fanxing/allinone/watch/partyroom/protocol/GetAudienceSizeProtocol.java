/*
 * Fetches how many viewers a room has: getAudienceSize sends only the room id in a GET and passes
 * the reply to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 获取观众数量
 */
public class GetAudienceSizeProtocol extends BaseHttpProtocol {
    public GetAudienceSizeProtocol(Context applicationContext) {
        super(applicationContext);
    }

    public void getAudienceSize(int roomId, NetworkCallbacks.RequestCallback2 callback){
        // Unlike getAudienceList, no login params or timestamp are added here, so the query
        // depends only on roomId.
        HttpClientFactory.newRequest()
                .url("https://party.service.example/platform/multiparty/partyService/list/getAudienceSize")
                .get()
                .param("roomId", roomId)
                .configKey(new FxConfigKey("api.fx.multi_party.get_audience_size", "show.party.url.getAudienceSize"))
                .request(callback);
    }
}
