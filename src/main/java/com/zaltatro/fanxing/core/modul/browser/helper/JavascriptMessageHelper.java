package com.zaltatro.fanxing.core.modul.browser.helper;

import org.json.JSONObject;

/**
 * The text of a message that a page hands to its web view's script: the message's data as JSON
 * ("{}" without data).
 */
public final class JavascriptMessageHelper {

    private JavascriptMessageHelper() {
    }

    public static String buildMessage(JSONObject data) {
        return data != null ? data.toString() : "{}";
    }
}
