/*
 * Changes the current user's relation with another user: changeRelation posts the change type and
 * the target user id to the changeRelation endpoint.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

public class ChangeRelationProtocol extends BaseHttpProtocol {
    public ChangeRelationProtocol(Context applicationContext) {
        super(applicationContext);
    }

    /**
     * 变更好友关系
     * @param changeType        关系变更类型
     * @param to_kugouId        关系变更的目标用户
     * @param callback          请求回调
     */
    public void changeRelation(int changeType, long to_kugouId, RequestCallback<?> callback){
        // to_kugouId is sent under the key toKugouId, and changeType is passed through as given
        // with no check here.
        HttpClientFactory.newRequest()
                .url("https://party.service.example/platform/multiparty/partyService/relation/changeRelation")
                .post()
                .configKey(new FxConfigKey("api.fx.multi_party.relation_change", "show.partyRoom.url.changeRelation"))
                .param("changeType",changeType)
                .param("toKugouId",to_kugouId)
                .request(callback);
    }
}
