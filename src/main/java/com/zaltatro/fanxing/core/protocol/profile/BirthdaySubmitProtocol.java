package com.zaltatro.fanxing.core.protocol.profile;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's birthday (yyyy-MM-dd). The answer is {"status":1}, or a refusal with
 * "errorcode" and "msg".
 */
public class BirthdaySubmitProtocol extends CoreProtocol {

    public interface Callback {
        void onFail(int errorCode, String msg);

        void onSuccess();
    }

    public BirthdaySubmitProtocol(Context context) {
        super(context, false, true);
    }

    public void submit(long kugouId, String token, String birthday, final Callback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            params.put("token", token);
            params.put("birthday", birthday);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/mfx/user/profile/birthday", params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                JSONObject answer;
                try {
                    answer = TextUtils.isEmpty(text) ? null : new JSONObject(text);
                } catch (JSONException e) {
                    answer = null;
                }
                if (answer == null) {
                    callback.onFail(-1, "");
                } else if (answer.optInt("status") != 1) {
                    callback.onFail(answer.optInt("errorcode", -1), answer.optString("msg"));
                } else {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode != null ? errorCode : -1, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onFail(-1, null);
            }
        });
    }
}
