package com.zaltatro.fanxing.allinone.base.famp.sdk.api;

import org.json.JSONObject;

/**
 * One API that a mini program of the given app id calls by name: it takes the call's JSON
 * arguments and answers on the callback.
 */
public abstract class ApiHandler {

    private final String appId;

    public ApiHandler(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public abstract String getName();

    public abstract void call(JSONObject params, ApiCallback callback);

    /**
     * The call under the name the host's APIs use.
     */
    public void invoke(JSONObject params, ApiCallback callback) {
        call(params, callback);
    }
}
