/*
 * Checks with the user service whether the account may be cancelled before cancellation goes
 * ahead. request posts the user's id, token and platform as JSON and turns the raw answer into a
 * CancelAccountRuleEntity. A parse failure, a refusal, a request failure or a network error each
 * end in one call to the callback.
 */
package com.zaltatro.fanxing.modul.setting.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxServiceKeys;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.modul.setting.entity.CancelAccountRuleEntity;

import org.json.JSONException;
import org.json.JSONObject;

//注销账号前的规则检查
public class CancelAccountRuleProtocol extends BaseHttpProtocol {

    private static final String url = "https://mo.liveapp.example/mfx-user/user/cancel/rule";

    public CancelAccountRuleProtocol(Context context) {
        super(context);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxServiceKeys.SERVICE_USER_CENTER_SSL;
    }

    /**
     * The answer {"status":1,"data":{"result":0,"info":"..."}} reaches the callback as a
     * CancelAccountRuleEntity; a refusal reaches onFail with its errorcode and msg.
     */
    public void request(long kugouId, String token, int platformId, final NetworkCallback<CancelAccountRuleEntity> callback) {
        // A JSONException here would only be logged, and the request would still go out with the
        // fields already put.
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            params.put("token", token);
            params.put("platform", platformId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestPost(url, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject answer;
                try {
                    // An empty answer parses as {}, which has no status and so ends in onFail(-1,
                    // "").
                    answer = new JSONObject(TextUtils.isEmpty(response) ? "{}" : response);
                } catch (JSONException e) {
                    // Text that is not JSON gives the same -1 with an empty message.
                    callback.onFail(-1, "");
                    return;
                }
                JSONObject data = answer.optJSONObject("data");
                // Success needs status exactly 1 and a data object; a missing errorcode reads as
                // -1.
                if (answer.optInt("status") != 1 || data == null) {
                    callback.onFail(answer.optInt("errorcode", -1), answer.optString("msg"));
                    return;
                }
                CancelAccountRuleEntity entity = new CancelAccountRuleEntity();
                // A data object without result reads as 0, which is CODE_NORMAL.
                entity.result = data.optInt("result");
                entity.info = data.optString("info");
                callback.onSuccess(entity);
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
