package com.zaltatro.fanxing.common.rcv.sign;

import com.zaltatro.fanxing.allinone.common.utils.HashUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the body of a risk-control account request: the hash of the app key, the fields in name
 * order as name=value, and the app key again.
 */
public class SignHelper {

    private SignHelper() {
    }

    public static String sign(Map<String, Object> params, String appKey) {
        String key = appKey == null ? "" : appKey;
        StringBuilder sb = new StringBuilder(key);
        if (params != null) {
            for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(params).entrySet()) {
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        sb.append(key);
        return HashUtils.md5(sb.toString());
    }
}
