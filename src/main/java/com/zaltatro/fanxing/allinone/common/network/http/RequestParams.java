/*
 * Keeps parameters as text in insertion order, as LinkedHashMap does. toString joins them as
 * name=value pairs separated by &, with UTF-8 URL encoding.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Request parameters by name, in the order put; toString gives them as a URL-encoded query. */
public class RequestParams extends LinkedHashMap<String, String> {

    public RequestParams() {
    }

    public RequestParams(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // The value's static type is Object, so this calls put(String, Object): null
                // values are skipped and others become text through String.valueOf.
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Puts the value's text; a null value is left out. */
    public String put(String key, Object value) {
        // Returns null for a skipped value; otherwise returns the text held earlier under key, as
        // Map.put does.
        return value != null ? put(key, String.valueOf(value)) : null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : entrySet()) {
                // & goes only between pairs. For example, {a=1, b=x y} gives a=1&b=x+y.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to be thrown.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
