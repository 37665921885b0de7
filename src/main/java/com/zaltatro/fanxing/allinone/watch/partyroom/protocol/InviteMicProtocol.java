/*
 * Invites a user onto the mic: inviteMic posts the room id, the target user's id and the invite
 * type to the inviteMic endpoint and reports through the callback.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InviteMicProtocol extends BaseHttpProtocol {

    public InviteMicProtocol(Context context) {
        super(context);
    }


    /**
     * These constants are strings, unlike the int types in the other protocols. inviteMic takes
     * inviteType as a String, so "1" or "2" goes out exactly as given and is not checked.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InviteType {
        String TYPE_MIC = "1";  /** 将用户拉到一米上 **/
        String TYPE_GUEST = "2";    /** 将用户拉到二米上 **/
    }

    /**
     * 邀请上麦接口
     * @param roomId            房间号
     * @param targetKugouId     需要邀请的用户ID
     * @param inviteType        邀请类型
     * @param callback     请求回调
     */
    public void inviteMic(int roomId, long targetKugouId, String inviteType, NetworkCallbacks.RequestCallback2 callback){
        HttpClientFactory.newRequest()
                .url("https://party.service.example/platform/multiparty/partyService/mic/inviteMic")
                .post()
                .param("roomId", roomId)
                .param("targetKugouId", targetKugouId)
                .param("inviteType", inviteType)
                .configKey(new FxConfigKey("api.fx.multi_party.invite_mic", "show.party.url.inviteMic"))
                .request(callback);
    }
}
