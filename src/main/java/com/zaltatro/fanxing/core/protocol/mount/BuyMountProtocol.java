/*
 * buy fills the purchase parameters from UserSession and its arguments, posts them with the
 * inherited requestPost, and reads the answer text in place instead of through a shared base. The
 * success path parses the text, separates refusals from success, and passes the data on as text.
 * Failure, network error and finish go to the caller's callback unchanged.
 */
package com.zaltatro.fanxing.core.protocol.mount;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buys a mount for some months, for the logged-in user or, with a nickname, as a gift to that
 * user. The server answers {"status":1,"data":...} or a refusal with "errorcode" and "msg" (such
 * as not enough coins); the callback gets the data as text, or the refusal.
 */
public class BuyMountProtocol extends CoreProtocol {

    public BuyMountProtocol(Context context) {
        super(context, false, true);
    }

    public void buy(int mountId, int month, String toUserNickName, final RequestCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", UserSession.getKugouId());
            params.put("token", UserSession.getKugouToken());
            params.put("mountId", mountId);
            params.put("month", month);
            // An empty or null nickname leaves toNickName out of the parameters entirely.
            if (!TextUtils.isEmpty(toUserNickName)) {
                params.put("toNickName", toUserNickName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/mfx/mount/buy", params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                JSONObject answer = null;
                if (!TextUtils.isEmpty(text)) {
                    try {
                        // Text that is not a JSON object leaves answer null, which is reported as
                        // onFail(-1, "").
                        answer = new JSONObject(text);
                    } catch (JSONException e) {
                        answer = null;
                    }
                }
                if (answer == null) {
                    callback.onFail(-1, "");
                } else if (answer.has("status") && answer.optInt("status") != 1) {
                    callback.onFail(answer.optInt("errorcode", -1), answer.optString("msg"));
                } else {
                    Object data = answer.opt("data");
                    // String.valueOf turns an object or array into its JSON text and JSON null
                    // into "null". Only a missing data key falls back to the full answer text.
                    callback.onSuccess(data != null ? String.valueOf(data) : text);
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

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }
}
