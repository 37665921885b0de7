/*
 * Sends one GET request for an art PK's box notices and adapts the network library's callback to
 * ArtPkBoxNoticeCallback. On success the entity is passed through. A server failure passes its
 * code, or -1 when that code is null. A network error becomes onFail(-1, null), and onFinish is
 * forwarded unchanged. Each request is tagged with the activity this instance holds.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.protocol;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkBoxNoticeEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.protocol.callback.ArtPkBoxNoticeCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * Fetches the treasure-box notices of an art PK (artPkId), those after plusNoticeId.
 */
public class ArtPkBoxNoticeApi {

    private final Activity activity;

    public ArtPkBoxNoticeApi(Activity activity) {
        this.activity = activity;
    }

    public void request(long artPkId, long plusNoticeId, final ArtPkBoxNoticeCallback<ArtPkBoxNoticeEntity> callback) {
        HttpClientFactory.create().url("https://fx.service.example/fxsing/artpk/boxNotice").get()
                .withCommonParams()
                .addParam("artPkId", artPkId)
                .addParam("plusNoticeId", plusNoticeId)
                .tag(activity)
                .execute(new NetworkCallbacks.RequestCallback<ArtPkBoxNoticeEntity>() {
                    @Override
                    public void onSuccess(ArtPkBoxNoticeEntity data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // Unboxing a null Integer into the int parameter would throw, so a missing
                        // code is mapped to -1.
                        callback.onFail(errorCode != null ? errorCode : -1, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        // A network error uses the same -1 as a missing server code, so callers
                        // cannot tell the two apart by the code alone.
                        callback.onFail(-1, null);
                    }

                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }
                });
    }
}
