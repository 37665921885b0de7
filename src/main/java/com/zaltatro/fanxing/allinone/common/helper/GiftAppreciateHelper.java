package com.zaltatro.fanxing.allinone.common.helper;

import com.zaltatro.fanxing.allinone.common.user.entity.GiftAppreciateEntity;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.studio.StudioApi;

/**
 * A user's gift appreciation (the gifts of the gift collection that they lit): asked for from the
 * gift collection summary, and the last one that a page showed.
 */
public class GiftAppreciateHelper {

    private static volatile GiftAppreciateEntity cached;

    private GiftAppreciateHelper() {
    }

    /** Asks for the gift appreciation of the user kugouId; the callback gets a GiftAppreciateEntity. */
    public static void request(long kugouId, final EntityCallback callback) {
        StudioApi.getGiftCollectionSummary(kugouId, new RequestCallback<GiftAppreciateEntity>() {
            @Override
            public void onSuccess(GiftAppreciateEntity data) {
                if (callback != null) {
                    // Through onSuccess(T): a typed callback takes it there, a raw one in
                    // onSuccess(BaseEntity).
                    callback.onSuccess((Object) data);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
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

    /** Keeps the gift appreciation that a page shows now. */
    public static void cache(GiftAppreciateEntity entity) {
        cached = entity;
    }
}
