/*
 * Fetches the current user's info for a mini app with a get request and no body. The callback is
 * passed straight through.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

public class MyUserInfoProtocol extends MpBaseProtocol {

    private final String path = "/fxservice/miniprogram/sdk/myUserInfo";

    public MyUserInfoProtocol() {
    }

    /**
     * Sets the inherited enableResponseCheck flag. The no-argument constructor leaves it at the
     * base class's default.
     */
    public MyUserInfoProtocol(boolean enableResponseCheck) {
        this.enableResponseCheck = enableResponseCheck;
    }

    public void getMyUserInfo(String appId, NetworkCallbacks.RequestCallback callback) {
        get(appId, getBaseUrl() + path, null, callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.MP_MY_USER_INFO;
    }
}
