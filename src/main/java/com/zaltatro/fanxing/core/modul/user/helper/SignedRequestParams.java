/*
 * Builds JSON request bodies that carry the app's signing fields. Each build takes the current
 * time in seconds and makes a key as an MD5 of the app id, app key, client version and that time.
 * It encrypts the signed parameters, plus the time, into "p", then merges them with the plain
 * parameters, the device fields and the android id. The result is one JSON string in a UTF-8
 * StringEntity. Because the time is part of both the key and the payload, an entity has to be
 * rebuilt for every request.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.CryptoUtil;
import com.zaltatro.fanxing.allinone.common.utils.MD5Util;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于构建网络请求签名参数
 */
public class SignedRequestParams {

    private static long currentTimestamp() {
        // Seconds since the epoch; the locale does not change the epoch value.
        return Calendar.getInstance(Locale.CHINA).getTimeInMillis() / 1000;
    }

    /**
     * 基于默认参数构建HTTP实体, 每一次调用都会根据当前时间戳重新计算签名
     */
    public static HttpEntity buildDefaultEntity() {
        Map<String, Object> params = new HashMap<>();
        // userid and token are sent as plain fields; with no signed fields, "p" is empty.
        params.put("userid", UserSession.getUserId());
        params.put("token", UserSession.getToken());

        return buildEntity(params, null);
    }

    /**
     * 构建HTTP实体
     *
     * @param params       普通参数
     * @param signedParams 签名参数
     */
    public static HttpEntity buildEntity(Map<String, Object> params, Map<String, Object> signedParams) {
        // Uses the time of this call, so two calls a second apart give different keys.
        return buildEntityAt(currentTimestamp(), params, signedParams);
    }

    /**
     * 构建HTTP实体
     *
     * @param timestamp    时间戳
     * @param params       普通参数
     * @param signedParams 签名参数
     */
    private static HttpEntity buildEntityAt(long timestamp, Map<String, Object> params, Map<String, Object> signedParams) {
        // 使用空Map, 避免空指针异常

        params = (params == null) ? new HashMap<String, Object>() : params;
        // A null map becomes an empty one, so a null argument means no fields of that kind.
        signedParams = (signedParams == null) ? new HashMap<String, Object>() : signedParams;

        // 键值
        int clientVersion = FanxingAppFacade.getClientVersion();
        String mid = FanxingAppFacade.getMid();
        // Example with made-up values: app id 7, key "k", version 2 and time 100 hash the string
        // "7k2100".
        String key = computeKey(AppConstants2.APP_ID, AppConstants2.APP_KEY, clientVersion, timestamp);
        // Gives an empty string when there are no signed fields.
        String p = buildPayload(signedParams, timestamp);

        // Works on a copy so the caller's map is unchanged; the signing fields overwrite any plain
        // field with the same name, such as "clienttime".
        Map<String, Object> entity = new HashMap<>(params);
        entity.put("appid", AppConstants2.APP_ID);
        entity.put("clientver", clientVersion);
        entity.put("mid", mid);
        entity.put("clienttime", timestamp);
        entity.put("key", key);
        entity.put("p", p);

        entity.put("android_id", FanxingAppFacade.getAndroidId());

        // Stays null if UTF-8 encoding fails; PhoneBindHelper treats a null body as bound and
        // sends no request.
        StringEntity result = null;
        try {
            String json = toJsonString(entity);
            result = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    private static String toJsonString(Map<String, Object> params) {
        // Gives "" for an empty map, though buildEntityAt always adds fields first.
        if (params == null || params.size() == 0) {
            return "";
        }
        String json = "{";
        // HashMap order decides the key order in the JSON; most values are written as their
        // toString text inside quotes.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String ss = json + "\"" + entry.getKey() + "\":";
            if (entry.getValue().getClass() == int.class || entry.getValue().getClass() == long.class) {
                json = ss + entry.getValue() + ",";
            } else {
                json = ss + "\"" + entry.getValue() + "\",";
            }
        }
        // Drops the trailing comma: {"a":"1", becomes {"a":"1"}.
        json = json.substring(0, json.lastIndexOf(","));
        json = json + "}";
        return json;
    }

    /**
     * 签名初始参数
     *
     * @param p 初始参数的JSON字符串
     * @return 计算后的签名
     * @see CryptoUtil#encrypt(String, String)
     */
    private static String signPayload(String p) {
        return CryptoUtil.encrypt(p, AppConstants2.PAYLOAD_KEY);
    }

    /**
     * 计算KEY
     */
    private static String computeKey(int appId, String appKey, int clientVersion, long timestamp) {
        return MD5Util.getMd5(appId + appKey + clientVersion + timestamp);
    }

    /**
     * 构建payload
     */
    private static String buildPayload(Map<String, Object> params, long timestamp) {
        String payload = "";
        if (params != null && !params.isEmpty()) {

            // Starts from the caller's signed fields; the encrypted result goes into the "p"
            // field.
            JSONObject json = new JSONObject(params);

            try {
                // 将签名参数中加入当前时间戳
                json.put("clienttime", timestamp);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            payload = signPayload(json.toString());
        }

        return payload;
    }
}
