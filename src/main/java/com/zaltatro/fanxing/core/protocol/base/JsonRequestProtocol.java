package com.zaltatro.fanxing.core.protocol.base;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A protocol that names its own address and fills its own JSON parameters.
 */
public abstract class JsonRequestProtocol extends BaseProtocol {

    public JsonRequestProtocol(Context context) {
        super(context);
    }

    public abstract void putParams(JSONObject params) throws JSONException;

    public abstract String getRequestUrl();
}
