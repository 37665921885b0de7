package com.zaltatro.fanxing.core.protocol.me;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.modul.information.entity.BlueEnterpriseInfo;

/**
 * A user's blue enterprise account under the name that the user info page uses (see
 * {@link BlueEnterpriseRequest}); the callback gets the parsed BlueEnterpriseInfo.
 */
public class BlueEnterpriseProtocol extends BlueEnterpriseRequest {

    public void request(long kugouId, final RequestCallback<? super BlueEnterpriseInfo> callback) {
        load(kugouId, new NetworkCallback<BlueEnterpriseInfo>() {
            @Override
            public void onSuccess(BlueEnterpriseInfo info) {
                callback.onSuccess(info);
                callback.onFinish();
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
                callback.onFinish();
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
                callback.onFinish();
            }
        });
    }
}
