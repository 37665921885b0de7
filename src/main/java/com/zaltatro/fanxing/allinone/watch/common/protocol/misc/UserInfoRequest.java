/*
 * Looks up a user's info with a GET to a relative path, identifying the user by exactly one of two
 * ids, and hands the reply to the callback unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest extends BaseRequestProtocol {
    public UserInfoRequest(Context context) {
        super(context);
    }

    // falls back to the fanxing id when no kugou id is given
    public void requestUserInfo(long kugouId, long fxId, NetworkCallback callback) {
        JSONObject params = new JSONObject();

        try {
            // Zero and negative ids count as absent: kugouId 0 with fxId 77 sends only fxId=77,
            // while any positive kugouId sends only kugouId and ignores fxId.
            if(kugouId <= 0L) {
                params.put("fxId", fxId);
            } else {
                params.put("kugouId", kugouId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.requestGet("/mps/cdn/mobileLive/userinfo", params, callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return HttpParams2.userInfo;
    }
}
