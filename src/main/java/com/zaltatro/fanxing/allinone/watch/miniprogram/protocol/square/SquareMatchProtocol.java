/*
 * Fetches match progress for one game with a GET that carries gameCode as its params, and reports
 * an MPSquareMatchEntity to a NetworkCallback.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.square;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareMatchEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微游戏广场比赛进度获取
 */
public class SquareMatchProtocol extends BaseSquareProtocol {
    public void loadMatch(String gameCode, NetworkCallback<MPSquareMatchEntity> callback) {
        JSONObject json = new JSONObject();
        try {
            // A JSONException is printed and the request is still sent with the JSON as built so
            // far.
            json.put("gameCode", gameCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No cache mode is set here, so the request agent's own setting applies.
        createRequest()
                .get()
                .setParams(json)
                .execute(callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.MP_SQUARE_MATCH;
    }

    @Override
    public String getPath() {
        return "/fxservice/activity/entrance/game/square/match";
    }
}
