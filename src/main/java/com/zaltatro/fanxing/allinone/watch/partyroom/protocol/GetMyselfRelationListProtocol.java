/*
 * Fetches the current user's relation list with a GET to getMyselfRelationList and passes the
 * reply to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

public class GetMyselfRelationListProtocol extends BaseHttpProtocol {
    public GetMyselfRelationListProtocol(Context applicationContext) {
        super(applicationContext);
    }

    /**
     * 获取关系列表
     */
    public void getMyselfRelationList(RequestCallback<?> callback){
        // Only getLoginParams from BaseHttpProtocol fills the query. The method takes no id, so
        // those params alone identify the user.
        HttpClientFactory.newRequest()
                .url("https://party.service.example/platform/multiparty/partyService/relation/getMyselfRelationList")
                .params(getLoginParams())
                .configKey(new FxConfigKey("api.fx.multi_party.relation_get_myself_list", "show.partyRoom.url.getMyselfRelationList"))
                .get()
                .request(callback);
    }
}
