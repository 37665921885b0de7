package com.zaltatro.fanxing.allinone.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpRequest;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether an account is banned; the answer holds "isBan", 1 for a banned account.
 */
public class BanStatusRequest extends BaseHttpRequest {

    public BanStatusRequest(Context context) {
        super(context);
    }

    public void requestBanStatus(long kugouId, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestPost("/mps/user/banStatus", params, callback);
    }

    /** True when the answer marks the account as banned. */
    public static boolean isBanned(JSONObject data) {
        return data != null && data.optInt("isBan", 0) == 1;
    }
}
