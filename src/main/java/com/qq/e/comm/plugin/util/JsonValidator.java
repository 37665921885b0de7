package com.qq.e.comm.plugin.util;

import org.json.JSONObject;

// A JSON object is usable when it is present and has at least one key
public class JsonValidator {
    public static boolean isValid(JSONObject object) {
        return object != null && object.length() > 0;
    }
}
