/*
 * Stores text parameters in insertion order, turning each value into text with String.valueOf.
 * toMap gives the network layer a copy, and toString builds the URL-encoded query form.
 */
package com.zaltatro.fanxing.core.common.http.handler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The text parameters of one request, in the order they were put.
 */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, Object value) {
        // A null key or value is dropped silently. Putting an existing key replaces its value but
        // keeps its first position, since a LinkedHashMap keeps insertion order.
        if (key != null && value != null) {
            params.put(key, String.valueOf(value));
        }
    }

    public void add(String key, Object value) {
        put(key, value);
    }

    public boolean has(String key) {
        return params.containsKey(key);
    }

    public String get(String key) {
        return params.get(key);
    }

    /** The parameters as a map, for the network layer. */
    public Map<String, String> toMap() {
        // A copy, so changes made by the network layer don't reach these params.
        return new LinkedHashMap<>(params);
    }

    /** The URL-encoded form: a=1&b=2. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Both name and value are encoded, so key "q" with value "a b" gives q=a+b.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the platform, so this is not expected to throw.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
