/*
 * Fetches game room info for a mini app with a get request whose only body field is the app id as
 * miniAppId.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomInfoProtocol extends MpBaseProtocol {

    private final String path = "/fxservice/miniprogram/sdk/game/getRoomInfo";

    /**
     * Unlike JoinRoomProtocol, no room id is sent. The app id is both get's first argument and the
     * miniAppId field.
     */
    public void getRoomInfo(String appId, NetworkCallbacks.RequestCallback2 callback) {
        JSONObject entity = new JSONObject();
        try {
            entity.put("miniAppId", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        get(appId, getBaseUrl() + path, entity, callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.MP_GAME_ROOM_INFO;
    }
}
