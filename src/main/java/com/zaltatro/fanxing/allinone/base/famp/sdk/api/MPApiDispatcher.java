package com.zaltatro.fanxing.allinone.base.famp.sdk.api;

import org.json.JSONObject;

/**
 * {@link ApiDispatcher} under the name the external features use.
 */
public class MPApiDispatcher {

    public static void dispatch(String apiName, JSONObject params, MPCallback<?> callback) {
        ApiDispatcher.call(apiName, params, callback);
    }
}
