package com.zaltatro.fanxing.allinone.base.famp.sdk.api;

import org.json.JSONObject;

/**
 * An API that a mini-program calls by name: it takes the call's JSON arguments and answers on the
 * callback.
 */
public abstract class BaseMPApi {

    public abstract String getApiName();

    public abstract void invoke(JSONObject json, ApiCallback callback);
}
