/*
 * Issues one GET for the star's avatar configuration and passes its outcome to an untyped
 * ResponseCallback. The typed RequestCallback parses the reply as VirtualAvatarConfigEntity, and
 * each of its three outcomes is forwarded unchanged. The returned handle cancels the request.
 */
package com.zaltatro.fanxing.virtualavatar.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarConfigEntity;

/**
 * The star's virtual avatar configuration: whether the entrance shows, the ban and the tips.
 * The callback gets it as a {@link VirtualAvatarConfigEntity}.
 */
public class VirtualAvatarConfigProtocol {

    private VirtualAvatarConfigProtocol() {
    }

    @SuppressWarnings("unchecked")
    public static NetRequestHandle requestConfig(final ResponseCallback callback) {
        return HttpClientFactory.newRequest()
                .url("https://service1.example/mps/virtualAvatar/config")
                .configKey(new FxConfigKey("api.fx.virtual_avatar_config"))
                .get()
                .execute(new RequestCallback<VirtualAvatarConfigEntity>() {
                    @Override
                    public void onSuccess(VirtualAvatarConfigEntity data) {
                        // The entity is handed on as its base type; VideoLivePrepareViewModel
                        // casts it back.
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // Server failures and network errors stay separate, so callers can report
                        // them differently.
                        callback.onFail(errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }
}
