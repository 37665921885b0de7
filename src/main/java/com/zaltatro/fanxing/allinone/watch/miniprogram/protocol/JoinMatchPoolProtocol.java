/*
 * Asks the server to put the given mini app into a game match pool by posting its id as miniAppId.
 * The callback is handed to post unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinMatchPoolProtocol extends MpBaseProtocol {

    private final String path = "/fxservice/miniprogram/sdk/game/joinMatchPool";

    public void joinMatchPool(String appId, NetworkCallbacks.RequestCallback callback) {
        JSONObject entity = new JSONObject();
        try {
            // The app id is sent twice: as post's first argument and as miniAppId in the body.
            entity.put("miniAppId", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(appId, getBaseUrl() + path, entity, callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.MP_JOIN_MATCH_POOL;
    }
}
