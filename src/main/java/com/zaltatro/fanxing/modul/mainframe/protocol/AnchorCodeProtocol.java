package com.zaltatro.fanxing.modul.mainframe.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the code that the user typed into the anchor dialog; the answer is handed on as text.
 */
public class AnchorCodeProtocol extends CoreProtocol {
    private static final String PATH = "/mfx/anchor/code";

    public AnchorCodeProtocol(Context context) {
        super(context);
    }

    public void request(String code, StringCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("code", code);
        } catch (JSONException e) {
            // A plain string.
        }
        requestPost(PATH, params, callback);
    }
}
