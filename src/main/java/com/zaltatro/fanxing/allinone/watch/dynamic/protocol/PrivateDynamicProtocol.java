/*
 * Builds the request body for the private parts of a star's dynamics and posts it. buildParams
 * gathers the star id, the session's kugouId and token, the bought ids and the ids of listed
 * dynamics that belong to that star. fetchPrivateDynamics posts a body built that way and passes
 * the parsed DynamicPrivateEntity to the callback, so callers build the params first and hand them
 * in.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicPrivateEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The private parts (priority flag, photos) of a star's dynamics that the viewer may now see, for
 * the dynamics a list shows.
 */
public class PrivateDynamicProtocol {

    /**
     * Only static methods; the class is never instantiated.
     */
    private PrivateDynamicProtocol() {
    }

    /** The star, the dynamics the viewer bought (comma-joined) and the ids of the dynamics shown. */
    public static JSONObject buildParams(long starKugouId, String hasBuyIds, DynamicsDetailEntity detail) {
        JSONObject params = new JSONObject();
        // If a put throws, the keys set before it stay and the partly filled object is still
        // returned.
        try {
            params.put("starKugouId", starKugouId);
            params.put("kugouId", UserSession.getKugouId());
            params.put("token", UserSession.getToken());
            // Null becomes an empty string, so the key is always present.
            params.put("hasBuyIds", hasBuyIds == null ? "" : hasBuyIds);
            JSONArray ids = new JSONArray();
            if (detail != null && detail.list != null) {
                for (DynamicsDetailEntity.DynamicsItem item : detail.list) {
                    // Only this star's items that have an id are sent: with starKugouId 42, an
                    // item whose kugouId is 7 is skipped.
                    if (item != null && item.id != null && item.kugouId == starKugouId) {
                        ids.put(item.id);
                    }
                }
            }
            // When detail or its list is null, an empty array is sent.
            params.put("dynamicIds", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The empty braces make an anonymous subclass, which records DynamicPrivateEntity as the type
     * argument in the class's generic superclass at runtime.
     */
    public static void fetchPrivateDynamics(long starKugouId, JSONObject params, RequestCallback callback) {
        HttpClientFactory.newRequest().post()
                .url("https://platform-api.example/platform_business_service/star_dynamic/privateList")
                .configKey(ApiPaths.DYNAMIC_PRIVATE_LIST)
                .params(params)
                .execute(new DynamicStarProtocol.Typed<DynamicPrivateEntity>(callback) {
                });
    }
}
