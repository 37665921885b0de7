/*
 * Fetches the level entity for one user id with a GET request and relays each of the four network
 * outcomes (success, fail, network error and finish) unchanged to the caller's untyped
 * ObjectCallback.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.ObjectCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMyLevelInfoEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 用户在酷次元里的等级：回调拿到 {@link KucyMyLevelInfoEntity}。
 */
public class KucyLevelProtocol {

    /**
     * Private, so the class is used only through its static method.
     */
    private KucyLevelProtocol() {
    }

    @SuppressWarnings("unchecked")
    public static void requestMyLevel(long kugouId, final ObjectCallback callback) {
        // A new client is created for each call, so nothing is kept between requests; callback
        // must not be null, because every outcome is forwarded to it without a check.
        HttpClientFactory.create().url("https://api.example/platform/kucy/user/level")
                .get()
                .param("kugouId", Long.valueOf(kugouId))
                .execute(new NetworkCallback<KucyMyLevelInfoEntity>() {
                    @Override
                    public void onSuccess(KucyMyLevelInfoEntity entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        callback.onFail(errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }

                    @Override
                    public void onFinish() {
                        // Forwarded like the other outcomes, so the caller sees every callback the
                        // client makes.
                        callback.onFinish();
                    }
                });
    }
}
