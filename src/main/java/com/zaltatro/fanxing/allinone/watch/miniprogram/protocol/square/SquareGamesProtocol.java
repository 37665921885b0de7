/*
 * Loads the square's games after lastGameCode by posting client identity fields with cache mode 1,
 * and returns an MPSquareTopEntity through the callback.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.square;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareTopEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微游戏广场游戏列表获取
 */
public class SquareGamesProtocol extends BaseSquareProtocol {
    public void loadGames(String lastGameCode, RequestCallback<MPSquareTopEntity> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("lastGameCode", lastGameCode);
            json.put("platform", FanxingAppFacade.getPlatform());
            json.put("version", FanxingAppFacade.getVersionCode());
            // The user id is sent only when the session id is positive; otherwise the field is
            // left out of the body.
            if (UserSession.getKugouId() > 0) {
                json.put("userKugouId", UserSession.getKugouId());
            }
            json.put("device", FanxingAppFacade.getFxDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Cache mode 1 is the same value SquareRoomListProtocol uses when its caller asks for
        // caching.
        createRequest()
                .post()
                .setParams(json)
                .setCacheMode(1)
                .execute(callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.MP_SQUARE_GAMES;
    }

    @Override
    protected String getPath() {
        return "/fxservice/activity/entrance/game/square/games";
    }
}
