/*
 * Fetches a star's info for a mini app with a get request whose only body field is the given kgId.
 * The callback passes straight through.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

public class StarInfoProtocol extends MpBaseProtocol {

    private final String path = "/fxservice/miniprogram/sdk/getStarInfo";

    public void getStarInfo(String appId, long kgId, NetworkCallbacks.RequestCallback callback) {
        JSONObject entity = new JSONObject();
        try {
            // kgId comes from the argument, not from the session, so the caller chooses which user
            // is looked up.
            entity.put("kgId", kgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        get(appId, getBaseUrl() + path, entity, callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.MP_STAR_INFO;
    }

}
