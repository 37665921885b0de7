/*
 * One GET request for a user's dress data: the login parameters are added first, then userId and
 * targetUserId, and the typed answer is relayed to the caller's raw callback. The caller's
 * callback is optional, since every result path checks it for null, so passing null still sends
 * the request and discards the result.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrUserDataEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 派对房里一位用户的资料（头像框等装扮），由登录用户查询。
 */
public class PrUserDataRequest extends BaseHttpProtocol {
    public PrUserDataRequest(Context context) {
        super(context);
    }

    /** The callback gets a PrUserDataEntity. */
    public void request(long userId, long targetUserId, final NetworkCallbacks.NetworkCallback callback) {
        // The parameters are added in order: the login ones first, then the two user ids.
        HttpClientFactory.newRequest()
                .url("https://party.service.example/platform/multiparty/partyService/user/getUserData")
                .params(getLoginParams())
                .param("userId", userId)
                .param("targetUserId", targetUserId)
                .configKey(new FxConfigKey("api.fx.multi_party.user_get_user_data", "show.partyRoom.url.getUserData"))
                .get()
                .request(new NetworkCallbacks.NetworkCallback<PrUserDataEntity>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(PrUserDataEntity data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // The error code and message pass through unchanged, including a null
                        // code.
                        if (callback != null) {
                            callback.onFail(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onNetworkError();
                        }
                    }
                });
    }
}
