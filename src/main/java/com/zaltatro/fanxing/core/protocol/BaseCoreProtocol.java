/*
 * Both send methods here go through requestPost, so requests that BaseProtocol would send as GETs
 * are posted instead.
 */
package com.zaltatro.fanxing.core.protocol;

import android.content.Context;

import org.json.JSONObject;

/**
 * A {@link BaseProtocol} whose requests post their parameters.
 */
public class BaseCoreProtocol extends BaseProtocol {
    private boolean specialHandling = true;

    public BaseCoreProtocol(Context context) {
        super(context);
    }

    public void setSpecialHandling(boolean specialHandling) {
        this.specialHandling = specialHandling;
    }

    public void sendApiRequest(String url, JSONObject params, Object callback) {
        requestPost(url, params, callback);
    }

    /**
     * Overrides the base version, which sends a GET.
     */
    @Override
    public void sendRequest(String url, JSONObject params, Object callback) {
        requestPost(url, params, callback);
    }
}
