/*
 * Builds the JSON body for closing a user's controller pattern and posts it through
 * BaseHttpProtocol's requestPost, which reports back through the given callback. The caller
 * supplies the user id, token and password. The client version, device id and current time are
 * filled in here.
 */
package com.zaltatro.fanxing.core.protocol.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.DeviceEnv;
import com.zaltatro.fanxing.allinone.common.network.http.CloudUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.core.common.config.CommonConstants;
import com.zaltatro.fanxing.core.protocol.FxConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseControllerProtocol extends BaseHttpProtocol {
    public CloseControllerProtocol(Context context) {
        super(context);
    }

    public void closeController(long userId, String token, String controlPassword, BaseHttpProtocol.Callback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("appId", CommonConstants.clientVersion);
            params.put("", userId);
            params.put("token", token);
            params.put("controllPassword", controlPassword);
            params.put("deviceId", DeviceEnv.getDeviceId());
            // Milliseconds since the epoch, read when the body is built.
            params.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A URL from cloud configuration takes precedence. The built-in default is used only when
        // the configuration returns null or an empty string.
        String url= FxConfigManager.getInstance().getUrl(CloudUrlKeys.CLOSE_CONTROLLER_PATTERN);
        if(TextUtils.isEmpty(url)) {
            url="https://service.example/platform/user/closeControllerPattern/v2";
        }
        requestPost(url, params, callback);
    }
}
