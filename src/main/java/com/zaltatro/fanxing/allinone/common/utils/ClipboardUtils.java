/*
 * Puts text on the system clipboard as a plain-text clip. Returns false when the context, the text
 * or the clipboard service is missing.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制文字到剪贴板
 */
public class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static boolean copy(Context context, CharSequence text) {
        if (context == null || text == null) {
            return false;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        // The clip label is always "text", and the new clip replaces whatever was on the
        // clipboard.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    /**
     * Another name for copy.
     */
    public static boolean copyText(Context context, CharSequence text) {
        return copy(context, text);
    }
}
