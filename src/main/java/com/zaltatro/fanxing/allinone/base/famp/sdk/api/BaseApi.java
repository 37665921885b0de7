package com.zaltatro.fanxing.allinone.base.famp.sdk.api;

import org.json.JSONObject;

/**
 * A host API that answers in {@link #handle} or, for APIs written against the older name, in
 * {@link #handleRequest}; one that overrides neither is not supported.
 */
public abstract class BaseApi extends BaseMPApi {

    @Override
    public void invoke(JSONObject json, ApiCallback callback) {
        handle(json, callback);
    }

    public void handle(JSONObject params, ApiCallback<Object> callback) {
        handleRequest(params, callback);
    }

    public void handleRequest(JSONObject params, ApiCallback<Object> callback) {
        if (callback != null) {
            callback.onFail(ApiDispatcher.ERROR_NOT_SUPPORTED, "not supported: " + getApiName());
        }
    }
}
