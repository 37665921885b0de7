/*
 * Posts the reply to a relation invite: answerInvite sends the inviting user's id and the answer
 * type to the answerInvite endpoint and reports through the given callback.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AnswerRelationInviteProtocol extends BaseHttpProtocol {
    public AnswerRelationInviteProtocol(Context applicationContext) {
        super(applicationContext);
    }

    /**
     * Source-only values for answerInvite's type: 1 to accept and 2 to reject. The parameter is a
     * plain int and is sent unchecked, so any other value reaches the server as given.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnswerType {
        int TYPE_ACCEPT = 1;
        int TYPE_REJECT = 2;
    }

    /**
     * 回复申请邀请接口
     * @param fromKugouId       邀请方的用户ID
     * @param type              是否同意好友申请，1-同意；2-拒绝；
     * @param callback          请求回调
     */
    public void answerInvite(long fromKugouId, int type, NetworkCallbacks.RequestCallback2 callback){
        HttpClientFactory.newRequest()
                .url("https://party.service.example/platform/multiparty/partyService/relation/answerInvite")
                .post()
                .param("fromKugouId", fromKugouId)
                .param("type",type)
                .configKey(new FxConfigKey("api.fx.multi_party.relation_answer_invite", "show.partyRoom.url.answerInvite"))
                .request(callback);
    }
}
