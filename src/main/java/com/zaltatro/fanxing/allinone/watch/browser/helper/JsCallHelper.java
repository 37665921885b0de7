package com.zaltatro.fanxing.allinone.watch.browser.helper;

import android.text.TextUtils;

/**
 * Builds the call of a page's JS function with one argument, as the web views run it
 * (after "javascript:").
 */
public class JsCallHelper {

    private JsCallHelper() {
    }

    /** method(param); an empty param passes an empty object. */
    public static String buildJsCall(String method, String param) {
        return method + "(" + (TextUtils.isEmpty(param) ? "{}" : param) + ")";
    }
}
