/*
 * Wraps DynamicDetailLoader.fetchDynamicDetail, turning the loader's four callback methods into
 * the three of DetailCallback, so the loader's two onFail shapes arrive as one.
 */
package com.zaltatro.allinone.watch.dynamic.protocol;

import com.zaltatro.fanxing.modul.dynamics.entity.DynamicDetailEntityV2;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicDetailLoader;

/**
 * A dynamic's detail with whether the viewer bought it: DynamicDetailLoader asks, and the callback
 * gets the answer under the names that the dynamics video page uses.
 */
public class DynamicDetailProtocol {

    public interface DetailCallback {
        void onSuccess(DynamicDetailEntityV2 entity, boolean hasBought);

        void onFail(int errorCode, String message);

        void onNetworkError();
    }

    /**
     * isIntimacyGray is passed to the loader unchanged, as its last argument.
     */
    public static void request(String dynamicId, long starKugouId, final DetailCallback callback, boolean isIntimacyGray) {
        DynamicDetailLoader.fetchDynamicDetail(dynamicId, starKugouId, new DynamicDetailLoader.DynamicDetailCallback() {
            @Override
            public void onDetailLoaded(DynamicDetailEntityV2 detail, boolean hasBought) {
                callback.onSuccess(detail, hasBought);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }

            @Override
            public void onFail(String msg) {
                // A failure without a code is reported as errorCode -1; for example,
                // onFail("timeout") arrives as onFail(-1, "timeout").
                callback.onFail(-1, msg);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                callback.onFail(errorCode, msg);
            }
        }, isIntimacyGray);
    }
}
