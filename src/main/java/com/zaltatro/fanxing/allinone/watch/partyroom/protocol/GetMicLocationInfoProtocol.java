/*
 * Holds three reads on the party service. getMicLocationInfo gets seat data for a given room,
 * getPlayInfo gets game state for the current room, and getPlayBizInfo gets game config for a
 * given room. The two static calls choose a config key from ApiPaths, add app and version fields,
 * and bind the request to an activity class when one is given.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrCommonGameInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrGameBizStateEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 获取主播位置信息
 */
public class GetMicLocationInfoProtocol extends BaseHttpProtocol {
    public GetMicLocationInfoProtocol(Context applicationContext) {
        super(applicationContext);
    }

    /**
     * rommId goes out as roomId, and the reply is typed as a PhpRetEntity wrapping
     * MicLocationInfoEntity.
     */
    public void getMicLocationInfo(int rommId, ApiCallback<PhpRetEntity<MicLocationInfoEntity>> callback){
        HttpClientFactory.newRequest()
                .url("https://party.service.example/platform/multiparty/partyService/mic/getMicLocationInfo")
                .get()
                .param("roomId", rommId)
                .configKey(new FxConfigKey("api.fx.multi_party.get_mic_location_info", "show.party.url.getMicLocationInfo"))
                .request(callback);
    }






    /** 获取游戏状态信息接口 **/
    public static void getPlayInfo(NetworkCallbacks.NetworkCallback<PrCommonGameInfoEntity> callback, Class<? extends Activity> activityClazz) {
        FxConfigKey configKey;
        String url;
        // Logged-in users use the getPlayInfo URL with PLAY_INFO, and all others use
        // getPlayInfoNoLogin with PLAY_INFO_NO_LOGIN. The parameters below are the same for both.
        if (UserSession.isLoggedIn()) {
            configKey = ApiPaths.PLAY_INFO;
            url = "https://party.service.example/platform/multiparty/partyService/play/getPlayInfo";
        } else {
            configKey = ApiPaths.PLAY_INFO_NO_LOGIN;
            url = "https://party.service.example/platform/multiparty/partyService/play/getPlayInfoNoLogin";
        }
        // Unlike the other two calls, this one reads the room id from LiveRoomConfig at call time.
        int roomId = LiveRoomConfig.getRoomId();
        // kugouId and pid both carry UserSession.getKugouId(), and the token is sent on the
        // no-login path as well.
        RequestAgent agent = HttpClientFactory.newRequest()
                .url(url)
                .get()
                .param("roomId", roomId)
                .param("kugouId", UserSession.getKugouId())
                .param("_t", System.currentTimeMillis())
                .param("token", UserSession.getToken())
                .param("appid", AppConstants2.APP_ID)
                .param("pid", UserSession.getKugouId())
                .param("platform", AppConfig.getLegacyTimeout())
                .param("version", AppFacade.getVersion())
                .configKey(configKey);
        // With a null activity class the request is sent without binding.
        if (activityClazz != null) {
            agent.bindActivity(activityClazz);
        }
        agent.request(callback);
    }

    /**
     * 获取玩法业务相关配置接口
     */
    public static void getPlayBizInfo(int fxLiveId, NetworkCallbacks.NetworkCallback<PrGameBizStateEntity> callback, Class<? extends Activity> activityClazz) {
        // fxLiveId is sent as roomId. No user id or token is added, so login state does not change
        // this request.
        RequestAgent agent = HttpClientFactory.newRequest()
                .url("https://party.service.example/platform/multiparty/partyService/play/getPlayBizInfo")
                .configKey(ApiPaths.PLAY_BIZ_INFO)
                .get()
                .param("roomId", fxLiveId)
                .param("appid", AppConstants2.APP_ID)
                .param("platform", AppConfig.getLegacyTimeout())
                .param("version", AppFacade.getVersion());
        if (activityClazz != null) {
            agent.bindActivity(activityClazz);
        }
        agent.request(callback);
    }
}
