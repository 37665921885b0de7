package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for a newer version of the app: the answer names newVersion, forceUpdate,
 * setupFile and description, or is empty when this version is the newest.
 */
public class CheckUpdateProtocol extends CoreProtocol {

    public CheckUpdateProtocol(Context context) {
        super(context);
    }

    public void send(int platform, boolean cache, NetworkCallbacks.RequestCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("platform", platform);
            params.put("version", AccountJumpHelper.getVersionCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestWithCacheFlag(cache, "/mfx/app/update/check", params, callback);
    }
}
