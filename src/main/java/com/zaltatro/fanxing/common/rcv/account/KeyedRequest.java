/*
 * Builds the JSON body for account calls that carry a key instead of the parent's sign.
 * buildEntity adds appid, clientver, clienttime_ms, mid, key and android_id to the caller's map.
 * getRequestTime supplies the one timestamp that both the key and clienttime_ms use.
 */
package com.zaltatro.fanxing.common.rcv.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.player.kugouplayer.SecureParamHelper;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class KeyedRequest extends SignedRequest {
    /**
     * Fallback time in milliseconds, -1 until first needed; once set, every later fallback on this
     * instance returns the same value.
     */
    private long cachedTime = -1;

    public KeyedRequest(Context context, FxConfigKey configKey) {
        super(context, configKey);
    }

    /**
     * Replaces the parent body, so no userid, timestamp or sign are added. The caller's map is
     * written into directly. Returns null if UTF-8 encoding is rejected.
     */
    @Override
    protected HttpEntity buildEntity(Map<String, Object> params) {
        int version = getVersion();
        String mid = getFxDeviceId();
        // The key and clienttime_ms share one getRequestTime value, so they always match.
        long requestTime = getRequestTime();
        String key = buildKey(appId, isMicLinked, version, requestTime);

        params.put("appid", appId);
        // Versions up to 1 are sent as 0, e.g. 1 gives 0 and 7 gives 7.
        params.put("clientver", version <= 1 ? 0 : version);
        params.put("clienttime_ms", requestTime);
        params.put("mid", TextUtils.isEmpty(mid) ? "-" : mid);
        params.put("key", key);
        params.put("android_id", getAndroidId());

        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(toJsonString(params), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stringEntity;
    }

    // Falls back to a cached local time in milliseconds when no time string is available.
    protected long getRequestTime() {
        try {
            String timeStr = SecureParamHelper.getClientTimeMs(null);
            // An empty string skips to the fallback, and a non-numeric string throws from
            // parseLong, which also reaches the fallback.
            if (!TextUtils.isEmpty(timeStr)) {
                return Long.parseLong(timeStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cachedTime <= 0) {
            cachedTime = Calendar.getInstance(Locale.CHINA).getTimeInMillis();
        }
        return cachedTime;
    }
}
