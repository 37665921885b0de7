package com.zaltatro.fanxing.allinone.base.famp.sdk.api;

import org.json.JSONObject;

/**
 * The shared answer to every name without a handler: each call fails with
 * {@link ApiDispatcher#ERROR_NOT_SUPPORTED}.
 */
public class DefaultApiHandler extends ApiHandler {

    public DefaultApiHandler() {
        super(null);
    }

    @Override
    public String getName() {
        return "default";
    }

    @Override
    public void call(JSONObject params, ApiCallback callback) {
        if (callback != null) {
            callback.onFail(ApiDispatcher.ERROR_NOT_SUPPORTED, "not supported");
        }
    }
}
