/*
 * Issues one request for a user's blue enterprise info through HttpClientFactory's default
 * builder, with the kugouId as its only parameter, and returns the handle that execute gives back.
 * The inner callback relays success, failure and network error one for one to the caller's
 * callback. No onFinish is forwarded here; BlueEnterpriseProtocol calls onFinish itself after each
 * outcome.
 */
package com.zaltatro.fanxing.core.protocol.me;

import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.information.entity.BlueEnterpriseInfo;

/**
 * A user's blue enterprise (brand) account: its band name and status.
 */
public class BlueEnterpriseRequest {

    /** The answer is parsed into BlueEnterpriseInfo whatever type the caller's callback names. */
    public NetRequestHandle<BlueEnterpriseInfo> load(long kugouId, final NetworkCallback<BlueEnterpriseInfo> callback) {
        return HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/user/getBlueEnterpriseInfo")
                .path(ApiPaths.BLUE_ENTERPRISE_INFO)
                .param("kugouId", kugouId)
                .execute(new NetworkCallback<BlueEnterpriseInfo>() {
                    @Override
                    public void onSuccess(BlueEnterpriseInfo info) {
                        callback.onSuccess(info);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        callback.onFail(errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }
}
