/*
 * Builds request signatures. buildParamString turns a map into a query string sorted by key, and
 * sign hashes the text, optionally with the body appended, through FileHashUtils.md5. Null pieces
 * are treated as empty, so md5 never receives null.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：签名为待签文本 UTF-8 字节的 MD5（32 位小写十六进制）。
 */
public final class SignUtils {
    private SignUtils() {
    }

    public static String sign(String data) {
        return FileHashUtils.md5(data == null ? "" : data);
    }

    /** 参数串与请求体依次拼接后签名。 */
    public static String sign(String paramString, String body) {
        return sign((paramString == null ? "" : paramString) + (body == null ? "" : body));
    }

    /** 参数按键名升序拼成 key1=value1&amp;key2=value2；值为 null 的参数跳过。 */
    public static String buildParamString(Map<?, ?> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        // Keys are sorted as strings after String.valueOf, so 10 sorts before 9. Example: {b=2,
        // a=1, c=null} becomes "a=1&b=2". Values are not URL-encoded.
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<?, ?> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                sorted.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
