package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

// Reads the non-empty strings of a JSON array, in order; a null array gives an empty list
public class StringListParser {
    public static List<String> parse(JSONArray array) {
        List<String> result = new ArrayList<>();
        if (array == null) {
            return result;
        }
        for (int i = 0; i < array.length(); i++) {
            String value = array.optString(i);
            if (!TextUtils.isEmpty(value)) {
                result.add(value);
            }
        }
        return result;
    }
}
