/*
 * Sends a nickname under userName to the /user/verifyNickname API through CoreProtocol's
 * requestApi, and the callback receives the outcome.
 */
package com.zaltatro.fanxing.core.protocol.account;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyNicknameProtocol extends CoreProtocol {
    public VerifyNicknameProtocol(Context context) {
        super(context);
    }

    public void verifyNickname(String str, NetworkCallbacks.NetworkCallback requestCallback) {
        JSONObject jSONObject = new JSONObject();
        try {
            // putOpt skips a null value, so a null name sends an empty JSON object.
            jSONObject.putOpt("userName", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestApi("/user/verifyNickname", jSONObject, requestCallback);
    }
}
