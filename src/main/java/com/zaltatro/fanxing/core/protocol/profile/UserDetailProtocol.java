package com.zaltatro.fanxing.core.protocol.profile;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profile details of a user (birthday among them). The answer is {"status":1,"data":{...}},
 * or a refusal with "errorcode" and "msg"; the callback gets the data object.
 */
public class UserDetailProtocol extends CoreProtocol {

    public interface Callback {
        void onSuccess(JSONObject data);

        void onFail(int errorCode, String msg);
    }

    public UserDetailProtocol(Context context) {
        super(context, false, true);
    }

    public void requestUserDetail(long kugouId, int type, String token, final Callback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            params.put("type", type);
            params.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/mfx/user/profile/detail", params, new RequestCallback<String>() {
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
                    callback.onSuccess(answer.optJSONObject("data"));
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
