package com.zaltatro.fanxing.modul.dynamics.utils;

import com.zaltatro.fanxing.modul.dynamics.entity.DynamicDetailEntityV2;

/**
 * The detail page's name for DynamicDetailLoader: a dynamic's detail with whether the user bought
 * it, and the server's error code (CODE_DELETED: the dynamic is deleted).
 */
public final class DynamicDetailRequester {
    public static final int CODE_DELETED = 112006;

    public interface Callback extends DynamicDetailLoader.DynamicDetailCallback {
        void onSuccess(DynamicDetailEntityV2 detail, boolean hasBuy);

        @Override
        void onFail(int errorCode, String errorMsg);

        @Override
        default void onDetailLoaded(DynamicDetailEntityV2 detail, boolean hasBought) {
            onSuccess(detail, hasBought);
        }

        @Override
        default void onFail(String msg) {
            onFail(-1, msg);
        }
    }

    private DynamicDetailRequester() {
    }

    public static void request(String dynamicId, long starKugouId, Callback callback, boolean isIntimacyGray) {
        DynamicDetailLoader.fetchDynamicDetail(dynamicId, starKugouId, callback, isIntimacyGray);
    }
}
