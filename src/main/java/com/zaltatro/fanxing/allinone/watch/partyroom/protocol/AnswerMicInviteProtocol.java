/*
 * Sends the user's answer to a mic invite. answerMicInvite fills a JSONObject with the current
 * room id, the invite and answer types and the fields from addCommonParams, then posts it, adds a
 * mid chosen by app type and passes the result to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerMicInviteProtocol extends BaseHttpProtocol {
    public AnswerMicInviteProtocol(Context applicationContext) {
        super(applicationContext);
    }

    /**
     * 回复上麦邀请
     */
    public void answerMicInvite(int inviteType, int answerTyep, ApiCallback callback){
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", LiveRoomConfig.getRoomId());
            params.put("inviteType", inviteType);
            params.put("answerType",answerTyep);
            // Runs inside the same try as the puts above, so a JSONException there skips the
            // common fields.
            addCommonParams(params);
        } catch (JSONException e ) {
            e.printStackTrace();
        }
        RequestAgent requestAgent = HttpClientFactory.newRequest()
                .url("https://party.service.example/platform/multiparty/partyService/mic/answerMicInvite")
                .post()
                .formEncoded(true)
                .params(params)
                .configKey(new FxConfigKey("api.fx.multi_party.answer_mic_invite", "show.party.url.answerMicInvite"));
        // App type one takes its mid from getAppTypeOneMid; every other app type uses getMid.
        if (AdapterBase.isAppTypeOne()) {
            requestAgent.param("mid", AppFacade.getAppTypeOneMid());
        } else {
            requestAgent.param("mid", AppFacade.getMid());
        }
        requestAgent.request(callback);
    }
    /**
     * Adds session, device and app fields to params. The user id goes out as both kugouId and pid,
     * the app id as both appId and appid, and _t is the current time in milliseconds. A failing
     * put is only printed, so the fields added before it stay.
     */
    private static void addCommonParams(JSONObject params) {
        try {
            params.put("std_plat", AppFacade.getStdPlat());
            params.put("android_id", AppFacade.getAndroidId());
            params.put("kugouId", UserSession.getKugouId());
            params.put("pid", UserSession.getKugouId());
            params.put("appId", AppFacade.getAppId());
            params.put("appid", AppFacade.getAppId());

            params.put("token", UserSession.getToken());
            params.put("platform", AppFacade.getPlatform());
            params.put("version", AppFacade.getVersion());
            params.put("_t", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
