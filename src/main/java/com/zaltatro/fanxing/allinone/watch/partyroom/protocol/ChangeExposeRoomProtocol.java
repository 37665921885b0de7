/*
 * Saves which users the current room exposes. changeExposeRoom serialises the expose type, the
 * user id array and the room id into JSON. It posts that as a UTF-8 body, with the login params as
 * request parameters and the user id, app id and token as headers.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.ExposureSaveEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

public class ChangeExposeRoomProtocol extends BaseHttpProtocol {
    public ChangeExposeRoomProtocol(Context applicationContext) {
        super(applicationContext);
    }

    public void changeExposeRoom(int exposeType, Integer[] exposeKugouId, NetworkCallbacks.RequestCallback2 callback){
        // The room id is read from LiveRoomConfig at call time rather than passed in.
        String entity = JsonHelper.toJson(new ExposureSaveEntity(exposeType,exposeKugouId, LiveRoomConfig.getRoomId()));

        // If UTF-8 is reported as unsupported, stringEntity stays null and the request below is
        // still built and sent with it.
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(entity,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The body carries the expose data, while the kgid, appid and token headers repeat the
        // identity that is also sent in the login params. The Content-Type is application/json to
        // match the JSON body.
        HttpClientFactory.newRequest()
                .url("https://party.service.example/platform/multiparty/partyService/recommend/changeExposeRoom")
                .entity(stringEntity)
                .post()
                .params(getLoginParams())
                .header(new BasicHeader("kgid", String.valueOf(UserSession.getKugouId())))
                .header(new BasicHeader("appid", String.valueOf(AppConstants2.APP_ID)))
                .header(new BasicHeader("token", UserSession.getToken()))
                .contentType("application/json")
                .configKey(new FxConfigKey("api.fx.multi_party.recommend_change_expose_room", "show.party.url.changeExposeRoom"))
                .request(callback);
    }
}
