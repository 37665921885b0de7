/*
 * Posts to the upload-limit endpoint for the given app with a null body. The result reaches the
 * caller's RequestCallback2 through post.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

public class UploadLimitProtocol extends MpBaseProtocol {

    private final String path = "/fxservice/miniprogram/risk/uploadLimit";

    public void checkUploadLimit(String appId, NetworkCallbacks.RequestCallback2 callback) {
        // The app id is passed only as post's first argument and is never placed in a body.
        post(appId, getBaseUrl() + path, null, callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.MP_UPLOAD_LIMIT;
    }
}
