package com.zaltatro.fanxing.core.protocol.profile;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profile details of a user (birthday among them). The answer is {"status":1,"data":{...}},
 * or a refusal with "errorcode" and "msg"; the callback gets the data object.
 */
public class UserDetailProtocol extends CoreProtocol {

    public interface Callback extends FailCallback {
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
        requestData(true, false, "/mfx/user/profile/detail", params, failTo(callback), callback::onSuccess);
    }
}
