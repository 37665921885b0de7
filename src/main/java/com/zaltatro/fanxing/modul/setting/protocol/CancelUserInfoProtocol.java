/*
 * Sends a POST request to cancel a user's information. The body carries the user id, a token and
 * the app id, and the result goes to the caller's callback through the base protocol.
 */
package com.zaltatro.fanxing.modul.setting.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxServiceKeys;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

//删除用户信息
public class CancelUserInfoProtocol extends BaseHttpProtocol {

    public CancelUserInfoProtocol(Context context) {
        super(context);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        // The base class routes this request with the user center SSL service key.
        return FxServiceKeys.SERVICE_USER_CENTER_SSL;
    }

    private static final String url = "https://mo.liveapp.example/mfx-user/user/cancel/userInfo";

    /**
     * The body keys are kugouId, token and the lower-case appid.
     */
    public void cancelUserInfo(long kugouId, String token, int appId, ResponseCallback callback) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("kugouId", kugouId);
            jSONObject.put("token", token);
            jSONObject.put("appid", appId);
        } catch (JSONException e) {
            // A JSON error is only printed, and the request still goes out with the fields added
            // before the failure.
            e.printStackTrace();
        }
        super.requestPost(url, jSONObject, callback);
    }
}
