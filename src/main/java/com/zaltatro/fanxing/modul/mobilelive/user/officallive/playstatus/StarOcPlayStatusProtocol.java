/*
 * Posts the logged-in user's kugou id as starId to the play-status endpoint and hands the JSON
 * reply to the caller's callback. StarOcDelegate.loadOcStatus reads channelRoomId, status,
 * remindTime and ruleTime from that reply.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.officallive.playstatus;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.network.callback.JsonHttpCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载官频直播状态
 */
public class StarOcPlayStatusProtocol extends BaseProtocol {

    public StarOcPlayStatusProtocol(Context context) {
        super(context);
        // Turns caching off so that each load asks for a current status.
        setUseCache(false);
    }

    /**
     * 加载状态
     */
    public void loadPlayStatus(JsonHttpCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("starId", UserSession.getKugouId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The configured URL is used when present; the built-in address is the fallback only when
        // the config lookup returns an empty string.
        String baseUrl = getConfigUrl(HttpParams2.LOAD_PLAY_STATUS);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "https://fx1.service.example/biz/channelroom/loadplaystatus";
        }
        requestPost(baseUrl, jsonObject, callback);
    }

}
