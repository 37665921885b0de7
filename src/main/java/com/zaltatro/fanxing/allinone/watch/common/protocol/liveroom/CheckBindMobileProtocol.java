/*
 * Asks whether the logged-in account has bound a mobile number, sending the session's user id and
 * token. requestData reads the answer, and its data is parsed into SCheckIsBindMobile for
 * onSuccess.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SCheckIsBindMobile;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether the logged-in account has bound a mobile number: {"status":1,"data":{"isBind":1}}
 * is parsed into {@link SCheckIsBindMobile}.
 */
public class CheckBindMobileProtocol extends CoreProtocol {

    public CheckBindMobileProtocol(Context context) {
        super(context, false, true);
    }

    public void request(final NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // This UserSession is the allinone.common.user one, and its getUserId value is sent
            // under the kugouId key.
            params.put("kugouId", UserSession.getUserId());
            params.put("token", UserSession.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestData(false, true, "/mfx/user/mobile/bind/check", params, callback,
                data -> callback.onSuccess(parseData(data, SCheckIsBindMobile.class)));
    }
}
