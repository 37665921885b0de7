/*
 * Submits a user's birthday. The user id, token and birthday go into one JSON object, and
 * requestData sends it to the birthday path. Refusals reach the callback's onFail through failTo;
 * any answer data is dropped before onSuccess is called.
 */
package com.zaltatro.fanxing.core.protocol.profile;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's birthday (yyyy-MM-dd). The answer is {"status":1}, or a refusal with
 * "errorcode" and "msg".
 */
public class BirthdaySubmitProtocol extends CoreProtocol {

    public interface Callback extends FailCallback {
        void onFail(int errorCode, String msg);

        void onSuccess();
    }

    public BirthdaySubmitProtocol(Context context) {
        super(context, false, true);
    }

    /**
     * The birthday string is sent as given, with no format check here.
     */
    public void submit(long kugouId, String token, String birthday, final Callback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            params.put("token", token);
            params.put("birthday", birthday);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestData(true, false, "/mfx/user/profile/birthday", params, failTo(callback), data -> callback.onSuccess());
    }
}
