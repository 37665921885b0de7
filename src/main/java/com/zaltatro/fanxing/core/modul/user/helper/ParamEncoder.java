package com.zaltatro.fanxing.core.modul.user.helper;

import org.json.JSONObject;

import java.util.Map;

/**
 * The extra values of a statistics event, written as one JSON object.
 */
public class ParamEncoder {

    public static String encode(Map<String, String> params) {
        return params == null ? "" : new JSONObject(params).toString();
    }
}
