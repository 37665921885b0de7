/*
 * Posts an empty JSON body to the cash password status endpoint and turns the reply into
 * JsonCallback calls. The callback gets onSuccess with the data object, onFail with the server's
 * code and message, or onNetworkError passed straight through.
 */
package com.zaltatro.fanxing.modul.mystarbeans.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's cash (withdraw) password: whether one is set. The answer's data, {"type":1} when a
 * password is set and {"type":0} when not, goes to the callback.
 */
public class CashPasswordHelper {

    public static void queryStatus(Activity activity, final JsonCallback callback) {
        new CoreProtocol(activity, false, true).requestPost("/mfx/cash/password/status", new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                JSONObject answer;
                try {
                    // Null or empty text parses as "{}", whose status reads 0, so it ends in
                    // onFail(-1, "") through the defaults below.
                    answer = new JSONObject(TextUtils.isEmpty(text) ? "{}" : text);
                } catch (JSONException e) {
                    // A body that is not JSON becomes code -1 with an empty message.
                    callback.onFail(-1, "");
                    return;
                }
                // Any status but 1 is a failure; a missing errorcode becomes -1 and a missing msg
                // becomes "".
                if (answer.optInt("status") != 1) {
                    callback.onFail(answer.optInt("errorcode", -1), answer.optString("msg"));
                } else {
                    // optJSONObject gives null when data is absent or is not an object, so the
                    // callback can receive null.
                    callback.onSuccess(answer.optJSONObject("data"));
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }
}
