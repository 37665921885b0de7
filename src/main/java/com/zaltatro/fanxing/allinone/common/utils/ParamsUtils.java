package com.zaltatro.fanxing.allinone.common.utils;

import java.util.Map;

/**
 * Request parameters as the text that a signature is made of.
 */
public class ParamsUtils {

    private ParamsUtils() {
    }

    /** "k1=v1&k2=v2" in the map's order, values as they are (not URL-encoded); null values give "". */
    public static String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return sb.toString();
    }
}
