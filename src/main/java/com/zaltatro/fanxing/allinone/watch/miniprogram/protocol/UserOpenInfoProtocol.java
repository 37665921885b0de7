/*
 * Fetches open info for the given fxIds for a mini app with a get request. The ids go in the body
 * as one string, and the callback passes straight through.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

public class UserOpenInfoProtocol extends MpBaseProtocol {

    private final String path = "/fxservice/miniprogram/sdk/getUserOpenInfo";

    public void getUserOpenInfo(String appId, String fxIds, NetworkCallbacks.RequestCallback callback) {
        JSONObject entity = new JSONObject();
        try {
            // fxIds is sent as a single string, neither split nor checked. A null value makes put
            // drop the key.
            entity.put("fxIds", fxIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        get(appId, getBaseUrl() + path, entity, callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.MP_USER_OPEN_INFO;
    }
}
