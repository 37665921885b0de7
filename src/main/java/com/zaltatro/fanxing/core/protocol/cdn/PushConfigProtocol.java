/*
 * Requests the CDN push configuration. The version, system version, channel id and one extra value
 * go into a JSON body, which the inherited sendRequest sends to a fixed path; the reply goes to
 * the given JsonCallback.
 */
package com.zaltatro.fanxing.core.protocol.cdn;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.NetCallbacks.JsonCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CDN推流接口
 */
public class PushConfigProtocol extends BaseProtocol {
    public PushConfigProtocol(Context context) {
        super(context);
    }

    public void requestConfig(int version, String extraValue, String sysVersion, String channelId, JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", version);
            jsonObject.put("", extraValue);
            jsonObject.put("sysVersion", sysVersion);
            jsonObject.put("channelId", channelId);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent with whatever fields
            // were put before the failure.
            e.printStackTrace();
        }

        sendRequest("/cdn/push/config", jsonObject, callback);
    }
}
