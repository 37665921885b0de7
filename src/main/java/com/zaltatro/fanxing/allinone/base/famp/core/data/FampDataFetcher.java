/*
 * Fetches named data from the host through the pGetData API of ApiDispatcher, either through a
 * callback or synchronously with a short blocking wait. fetchWithType packs the app id and data
 * type into JSON, fetch uses the app id "default", and fetchSync wraps fetch with a latch. A null
 * payload or any failure reaches the caller as error 100003.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.data;

import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiDispatcher;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class FampDataFetcher {
    // Waits at most 50 ms for the result; returns null if none arrived.
    public static <T> T fetchSync(String getDataType) {
        final CountDownLatch latch = new CountDownLatch(1);
        // A one-slot array lets the anonymous callback pass its value back to this method.
        final Object[] result = new Object[1];
        fetch(getDataType, new ApiCallback<T>() {
            @Override
            public void onSuccess(T data) {
                result[0] = data;
                latch.countDown();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                latch.countDown();
            }
        });
        try {
            // On timeout or interrupt, the method returns whatever is in the slot, normally null.
            // A callback that arrives later still writes the slot, but nothing reads it.
            latch.await(50L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
        }
        return (T) result[0];
    }

    public static void fetch(String getDataType, ApiCallback callback) {
        fetchWithType("default", getDataType, callback);
    }

    public static void fetchWithType(String apiAppId, String getDataType, final ApiCallback callback) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("api_app_id", apiAppId);
            jSONObject.put("get_data_type", getDataType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiDispatcher.call("pGetData", jSONObject, new ApiCallback() {
            @Override
            public void onSuccess(Object extras) {
                // A null payload is reported as a failure, so the caller's onSuccess never
                // receives null.
                if (extras == null) {
                    notifyUnsupported(callback);
                } else if (callback != null) {
                    callback.onSuccess(extras);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                notifyUnsupported(callback);
            }

            private void notifyUnsupported(ApiCallback callback2) {
                if (callback2 != null) {
                    callback2.onFail(100003, "不支持调用此Api");
                }
            }
        });
    }
}
