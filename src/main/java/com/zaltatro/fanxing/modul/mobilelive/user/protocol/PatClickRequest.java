package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The star answers a pat (its orderId). The answer is {"status":1,"data":{...}}: the callback gets
 * the data as text, a refusal its errorcode and msg.
 */
public class PatClickRequest extends BaseHttpProtocol {

    public PatClickRequest(Context context) {
        super(context);
    }

    public void request(String orderId, final NetworkCallback callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("roomId", MobileLiveStaticCache.getRoomId());
            params.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/mfx/pat/star/back", params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject answer;
                try {
                    answer = new JSONObject(TextUtils.isEmpty(response) ? "{}" : response);
                } catch (JSONException e) {
                    callback.onFail(-1, "");
                    return;
                }
                if (answer.optInt("status") != 1) {
                    callback.onFail(answer.optInt("errorcode", -1), answer.optString("msg"));
                    return;
                }
                Object data = answer.opt("data");
                callback.onSuccess(data != null ? data.toString() : "{}");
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
