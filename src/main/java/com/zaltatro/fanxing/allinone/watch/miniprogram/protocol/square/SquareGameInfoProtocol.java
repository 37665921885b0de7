/*
 * Fetches info for one game by posting its gameCode with cache mode 0, and reports an
 * MPSquareRankEntity to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.square;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareRankEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微游戏广场
 * 获取游戏信息
 */
public class SquareGameInfoProtocol extends BaseSquareProtocol {

    public void loadGameInfo(String gameCode, final RequestCallback<MPSquareRankEntity> callback) {
        JSONObject json = new JSONObject();
        try {
            // A JSONException is only printed, so the request still goes out, possibly without
            // gameCode.
            json.put("gameCode", gameCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cache mode 0 is the same value SquareRoomListProtocol uses when its caller does not want
        // caching.
        createRequest()
                .post()
                .setParams(json)
                .setCacheMode(0)
                .execute(callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.MP_SQUARE_GAME_INFO;
    }

    @Override
    protected String getPath() {
        return "/fxservice/activity/entrance/game/square/gameInfo";
    }
}
