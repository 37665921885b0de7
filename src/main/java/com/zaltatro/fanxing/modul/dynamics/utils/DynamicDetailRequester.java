package com.zaltatro.fanxing.modul.dynamics.utils;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.HttpCallbacks.RequestCallback;
import com.zaltatro.fanxing.core.common.config.AppInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicDetailEntityV2;

import java.util.Arrays;

/**
 * Loads a dynamic's detail for its detail page, with whether the user bought it, and hands on the
 * server's error code (CODE_DELETED: the dynamic is deleted).
 */
public final class DynamicDetailRequester {
    public static final int CODE_DELETED = 112006;

    public interface Callback {
        void onSuccess(DynamicDetailEntityV2 detail, boolean hasBuy);

        void onFail(int errorCode, String errorMsg);

        void onNetworkError();
    }

    private DynamicDetailRequester() {
    }

    public static void request(final String dynamicId, long starKugouId, final Callback callback, boolean isIntimacyGray) {
        HttpRequestBuilder.create()
                .url("https://api.example/platform_business_service/star_dynamic/v2/getDynamicDetail")
                .configKey(FxUrlKeys.STAR_DYNAMIC_V2_DYNAMIC_DETAIL)
                .withParams()
                .param("dynamicId", dynamicId)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getToken())
                .param("appid", AppInfo.appId)
                .param("source", "1")
                .param("starKugouId", starKugouId)
                .param("isIntimacyGray", isIntimacyGray)
                .execute(new RequestCallback<DynamicDetailEntityV2>() {
                    @Override
                    public void onSuccess(DynamicDetailEntityV2 detail) {
                        if (detail == null || dynamicId == null) {
                            onFail(-1, "数据异常");
                            return;
                        }
                        // Bought when the comma-joined bought ids hold this dynamic's id.
                        boolean hasBuy = !TextUtils.isEmpty(detail.hasBuyDynamicIds)
                                && Arrays.asList(detail.hasBuyDynamicIds.split(",")).contains(dynamicId);
                        if (callback != null) {
                            callback.onSuccess(detail, hasBuy);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String msg) {
                        if (callback != null) {
                            callback.onFail(errorCode == null ? -1 : errorCode, msg);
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
