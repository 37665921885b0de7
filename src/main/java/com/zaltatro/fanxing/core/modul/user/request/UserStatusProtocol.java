/*
 * Fetches the logged-in user's account status with a GET of the login parameters to a full address
 * and passes the result to the caller's callback.
 */
package com.zaltatro.fanxing.core.modul.user.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.callback.ResponseCallback;

/**
 * The logged-in user's account status (answer {"status":n}; 2 counts as a completed profile step).
 */
public class UserStatusProtocol extends BaseHttpProtocol {

    public UserStatusProtocol(Context context) {
        super(context);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return new FxConfigKey("api.fx.user_status");
    }

    public void requestStatus(ResponseCallback callback) {
        // The address below is already a full one, so the base address is switched off for this
        // request.
        setNeedBaseUrl(false);
        requestGet("https://service.example/fxservice/user/getUserStatus", getLoginParams(), callback);
    }
}
