/*
 * Joins a game room for a mini app by posting the app id and the room id. Replies go to a
 * RequestCallback2 that is passed to post unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinRoomProtocol extends MpBaseProtocol {

    private final String path = "/fxservice/miniprogram/sdk/game/joinRoom";

    public void joinRoom(String appId, String roomId, NetworkCallbacks.RequestCallback2 callback) {
        JSONObject entity = new JSONObject();
        try {
            entity.put("miniAppId", appId);
            // roomId is put as given. A null roomId makes put remove the gameRoomId key, so the
            // body then holds only miniAppId.
            entity.put("gameRoomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(appId, getBaseUrl() + path, entity, callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.MP_JOIN_GAME_ROOM;
    }
}
