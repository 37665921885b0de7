package com.zaltatro.fanxing.core.protocol;

import android.content.Context;

import org.json.JSONObject;

/**
 * A {@link BaseProtocol} with the request names of the core protocols.
 */
public class CoreProtocol extends BaseProtocol {
    public CoreProtocol(Context context) {
        this(context, true, false);
    }

    public CoreProtocol(Context context, boolean useCache, boolean forceRefresh) {
        super(context, useCache, forceRefresh);
    }

    public void requestApi(String path, JSONObject params, Object callback) {
        request(path, params, callback);
    }

    public void requestJson(String path, JSONObject params, Object callback) {
        request(path, params, callback);
    }

    public void requestJsonDirect(String path, JSONObject params, Object callback) {
        request(true, path, params, callback);
    }

    public void requestWithCacheFlag(boolean useCache, String path, JSONObject params, Object callback) {
        request(!useCache, path, params, callback);
    }
}
