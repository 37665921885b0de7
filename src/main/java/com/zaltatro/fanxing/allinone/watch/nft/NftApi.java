/*
 * Requests a user's simple list of digital collections through CollectionApi and passes each
 * outcome to an EntityCallback without change. Success, server failure, network error and finish
 * map one to one, so the callback receives calls in the same order the network layer makes them.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionSimpleListEntity;

/**
 * A user's digital collections for the user card: CollectionApi's simple list, handed to the
 * callback as a {@link DigitalCollectionSimpleListEntity}.
 */
public class NftApi {

    private NftApi() {
    }

    /**
     * callback must not be null, because every branch calls it without a check.
     */
    public static void requestCollections(long kugouId, final EntityCallback callback) {
        CollectionApi.fetchUserSimpleList(kugouId, new NetworkCallbacks.NetworkCallback<DigitalCollectionSimpleListEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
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
                callback.onFinish();
            }
        });
    }
}
