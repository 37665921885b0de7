package com.zaltatro.fanxing.allinone.watch.common.socket;

import android.text.TextUtils;

/**
 * The text shown for a failed socket command.
 */
public class SocketErrorHelper {

    private SocketErrorHelper() {
    }

    /** The server's tip when it sent one; else, for an error number, a plain failure with it. */
    public static String getErrorTips(int errorNumber, String tips) {
        if (!TextUtils.isEmpty(tips)) {
            return tips;
        }
        return errorNumber != 0 ? "操作失败(" + errorNumber + ")" : "";
    }
}
