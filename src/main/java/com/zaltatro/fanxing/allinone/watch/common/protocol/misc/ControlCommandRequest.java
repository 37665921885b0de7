/*
 * Posts one control command string to a relative path, with the text under "command", and leaves
 * every part of the reply to the supplied callback.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlCommandRequest extends BaseRequestProtocol {
    public ControlCommandRequest(Context context) {
        super(context);
    }

    public void sendControlCommand(String command, NetworkCallback callback) {
        JSONObject params = new JSONObject();

        try {
            // A null command drops the key, because JSONObject.put with a null value removes it,
            // so the server sees no "command" field rather than an empty one.
            params.put("command", command);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.requestPost("/mps/mobileLive/control/myself", params, callback);
    }
}
