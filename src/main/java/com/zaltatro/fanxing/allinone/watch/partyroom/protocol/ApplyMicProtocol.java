/*
 * Asks for a mic seat: applyMic posts the room id, apply type and seat location, adds a mid chosen
 * by app type and sends the request to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

public class ApplyMicProtocol extends BaseHttpProtocol {
    /**
     * Public static fields that are not final, so any code can reassign them. applyMic takes
     * applyType as a plain int and does not check it against these.
     */
    public static int APPLY_TYPE_ONE = 1;
    public static int APPLY_TYPE_TWO = 2;
    public ApplyMicProtocol(Context applicationContext) {
        super(applicationContext);
    }

    public void applyMic(long roomId, int applyType, int location, NetworkCallbacks.RequestCallback2 callback){

        RequestAgent requestAgent = HttpClientFactory.newRequest()
                .url("https://party.service.example/platform/multiparty/partyService/mic/applyMic")
                .post()
                .param("roomId", roomId)
                .param("applyType", applyType)
                .param("location", location)
                .configKey(new FxConfigKey("api.fx.multi_party.apply_mic", "show.party.url.applyMic"));
        // App type one sends getAppTypeOneMid as mid; every other app type sends getMid.
        if (AdapterBase.isAppTypeOne()) {
            requestAgent.param("mid", AppFacade.getAppTypeOneMid());
        } else {
            requestAgent.param("mid", AppFacade.getMid());
        }
        requestAgent.request(callback);
    }
}
