/*
 * Looks up an account by sending the account string as a single JSON field to the USER_ACCOUNT URL
 * taken from FxConfigManager. Caching is switched off once in the constructor for every request of
 * the instance.
 */
package com.zaltatro.fanxing.core.protocol.account;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.core.protocol.FxConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountProtocol extends CoreProtocol {
    public UserAccountProtocol(Context context) {
        super(context);
        setCacheEnabled(false);
    }

    public void requestAccount(String account, NetworkCallbacks.RequestCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("", account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL comes straight from configuration with no built-in fallback, unlike the
        // protocols that fall back to a default address.
        requestJson(FxConfigManager.getInstance().getUrl(ApiPaths.USER_ACCOUNT), params, callback);
    }
}
