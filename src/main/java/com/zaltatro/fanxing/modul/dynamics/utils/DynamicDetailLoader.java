/*
 * Fetches one dynamic's detail from the server using the current session's user and token, and
 * works out whether that user has bought it. Every outcome goes to the caller's
 * DynamicDetailCallback when it is non-null: success with the detail and the bought flag, a server
 * failure with a code, or a network error. A null detail, or a null dynamicId, becomes a failure
 * with code -1.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.HttpCallbacks.RequestCallback;
import com.zaltatro.fanxing.core.common.config.AppInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicDetailEntityV2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 动态详情加载工具类
 */
public class DynamicDetailLoader {

    /**
     * Only onFail(String) must be implemented; the two-argument onFail drops the code unless it is
     * overridden.
     */
    public interface DynamicDetailCallback {
        void onDetailLoaded(DynamicDetailEntityV2 detail, boolean hasBought);
        void onNetworkError();
        void onFail(String msg);

        /** The failure with the server's error code (-1 when it gave none). */
        default void onFail(int errorCode, String msg) {
            onFail(msg);
        }
    }

    /**
     * 获取动态详情（含是否已购买状态）
     */
    public static void fetchDynamicDetail(final String dynamicId, final long starKugouId,
                                           final DynamicDetailCallback callback, boolean isIntimacyGray) {
        // UserSession values are read when this call is made, so the request carries whatever user
        // and token the session holds at that moment.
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
                        // dynamicId is needed for the purchase match below, so a null id is
                        // handled like missing data.
                        if (detail != null && dynamicId != null) {
                            // 判断是否已购买
                            boolean hasBought = false;
                            String hasBuyDynamicIds = detail.hasBuyDynamicIds;
                            if (!TextUtils.isEmpty(hasBuyDynamicIds)) {
                                // The split does no trimming, so the match is exact: with
                                // hasBuyDynamicIds "12,34" and dynamicId "34", hasBought becomes
                                // true, but "12, 34" would not match.
                                String[] split = hasBuyDynamicIds.split(",");
                                List<String> idList = new ArrayList<>(Arrays.asList(split));
                                for (String id : idList) {
                                    if (dynamicId.equals(id)) {
                                        hasBought = true;
                                    }
                                }
                            }
                            if (callback != null) {
                                callback.onDetailLoaded(detail, hasBought);
                            }
                        } else {
                            // Calls this anonymous callback's own onFail, so missing data reaches
                            // the caller through the same path as a server failure.
                            onFail(-1, "数据异常");
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String msg) {
                        if (callback != null) {
                            // A null code is mapped to -1, the same code used for missing data.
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
