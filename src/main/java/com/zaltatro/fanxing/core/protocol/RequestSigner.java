package com.zaltatro.fanxing.core.protocol;

import com.zaltatro.fanxing.allinone.common.utils.SignUtils;
import com.zaltatro.fanxing.core.common.fingerprint.DeviceFingerprint;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the parameters of a request that goes out as a plain URL: they become its query, sorted by
 * name, with the MD5 signature of that query as "sign".
 */
public class RequestSigner {
    private RequestSigner() {
    }

    /** The query to append to the request's URL: the parameters and their signature. */
    public static String sign(String url, JSONObject params) {
        Map<String, Object> sorted = new TreeMap<>();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = params.opt(key);
                if (value != null && value != JSONObject.NULL) {
                    sorted.put(key, value);
                }
            }
        }
        String paramString = SignUtils.buildParamString(sorted);
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> e : sorted.entrySet()) {
            query.append(encode(e.getKey())).append('=').append(encode(String.valueOf(e.getValue()))).append('&');
        }
        return query.append("sign=").append(SignUtils.sign(paramString)).toString();
    }

    public static int getPlatform() {
        return AppVersionInfo.getPlatform();
    }

    /** The fingerprint of this install. */
    public static String getTfid() {
        return DeviceFingerprint.getDfid();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
