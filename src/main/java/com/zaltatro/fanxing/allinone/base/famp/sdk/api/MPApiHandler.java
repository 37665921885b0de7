package com.zaltatro.fanxing.allinone.base.famp.sdk.api;

import org.json.JSONObject;

/**
 * Serves an API that the host app registered with {@link ApiDispatcher} for one mini program: the
 * call's arguments carry the app id under "api_app_id", as the host's APIs read it.
 */
public class MPApiHandler extends ApiHandler {

    private final BaseMPApi api;

    public MPApiHandler(String appId, BaseMPApi api) {
        super(appId);
        this.api = api;
    }

    @Override
    public String getName() {
        return api.getApiName();
    }

    @Override
    public void call(JSONObject params, ApiCallback callback) {
        JSONObject json = params != null ? params : new JSONObject();
        if (!json.has("api_app_id") && getAppId() != null) {
            try {
                json.put("api_app_id", getAppId());
            } catch (Exception e) {
                // a plain string key and value never fail
            }
        }
        api.invoke(json, callback);
    }
}
