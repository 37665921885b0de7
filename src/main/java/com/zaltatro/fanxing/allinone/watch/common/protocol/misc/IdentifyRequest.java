/*
 * Posts a user identification request to a fixed absolute address, carrying the business type and
 * the logged-in user's id, and lets a JsonHttpCallback handle the reply. getConfigKey names the
 * identify entry for the base class, while userIdentify itself passes the full address.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.JsonHttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentifyRequest extends BaseRequestProtocol {
    public IdentifyRequest(Context context) {
        super(context);
    }

    /**
     * bizType is posted as given; the user id is read from LoginUser when the request is built
     */
    public void userIdentify(int bizType, JsonHttpCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("bizType", bizType);
            params.put("userKugouId", LoginUser.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A full address is passed here, unlike the relative paths used by several sibling
        // requests, and the constructor does not switch off base URL prefixing.
        super.requestPost("https://api.example/fxidentify/identify/userIdentify", params, callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.userIdentify;
    }
}
