/*
 * Asks the server whether a given user is followed. checkFollowing puts the id into a JSON body
 * and posts it to a fixed endpoint through a client from HttpClientFactory, tagged with the key
 * from getFollowConfigKey. The reply reaches the caller only through networkCallback as a
 * FollowEntity.
 */
package com.zaltatro.fanxing.allinone.watch.follow;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowCheckRequest {



    public void checkFollowing(long kugouId, NetworkCallbacks.RequestCallback<FollowEntity> networkCallback){
        JSONObject params = new JSONObject();
        try {
            // A JSONException is only printed, and the request below is sent either way with the
            // body as it stands.
            params.put("kugouId",kugouId);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // The method returns nothing, so callers get the follow state only through
        // networkCallback.
        HttpClientFactory.create().url("https://service.example/show-focus/json/v2/focus/isFollow/v1").post().configKey(getFollowConfigKey()).params(params).execute(networkCallback);
    }

    private FxConfigKey getFollowConfigKey() {
        return ApiPaths.IS_FOLLOW_KEY;
    }

}
