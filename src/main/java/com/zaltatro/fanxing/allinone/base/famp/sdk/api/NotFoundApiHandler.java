package com.zaltatro.fanxing.allinone.base.famp.sdk.api;

import org.json.JSONObject;

/**
 * Stands for a name that no handler serves: each call fails with
 * {@link ApiDispatcher#ERROR_NOT_SUPPORTED}.
 */
public class NotFoundApiHandler extends ApiHandler {

    private final String name;

    public NotFoundApiHandler(String name) {
        super(null);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void call(JSONObject params, ApiCallback callback) {
        if (callback != null) {
            callback.onFail(ApiDispatcher.ERROR_NOT_SUPPORTED, "not supported: " + name);
        }
    }
}
