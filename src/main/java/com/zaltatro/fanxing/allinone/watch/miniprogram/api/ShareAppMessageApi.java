/*
 * Throttles share requests to one per second for this API object and passes accepted ones to
 * ShareApi.share with 0.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.api;

import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.BaseMPApi;

import org.json.JSONObject;

/**
 * 分享api
 */

public class ShareAppMessageApi extends BaseMPApi {

    /**
     * Starts at 0, so the first call after creation passes the check.
     */
    private long lastCallTime; // 上次调用api的时间

    @Override
    public String getApiName() {
        return "shareAppMessage";
    }

    @Override
    public void invoke(JSONObject json, ApiCallback callback) {
        if (callback == null) {
            return;
        }

        // 1s内有调用，不处理
        if (SystemClock.elapsedRealtime() - lastCallTime < 1000) {
            // elapsedRealtime counts from boot and ignores wall-clock changes; a call 999 ms after
            // the last accepted one is refused.
            callback.onError(100001, "操作太频繁");
            return;
        }
        // Only accepted calls update the time, so refused calls do not extend the window.
        lastCallTime = SystemClock.elapsedRealtime();
        ShareApi.share(json, 0, callback);
    }
}
