/*
 * Reads and writes clipboard text for callers that need a plain string back. Reading never throws:
 * any missing piece yields an empty string. Writing goes through ClipboardUtils.copy.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 充值页与网页桥接用的剪贴板读写（充值口令等从剪贴板传入）。
 * Android 10 起只有获得焦点的窗口能读剪贴板，调用方需在窗口就绪后读取。
 */
public final class ClipboardHelper {
    private ClipboardHelper() {
    }

    /** 剪贴板第一项的文本；无法读取时为空串。 */
    public static String getClipboard(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // hasPrimaryClip is checked first, so getPrimaryClip is not called on an empty
            // clipboard.
            if (cm == null || !cm.hasPrimaryClip()) {
                return "";
            }
            ClipData clip = cm.getPrimaryClip();
            if (clip == null || clip.getItemCount() == 0) {
                return "";
            }
            // coerceToText turns items that hold a URI or an intent into a string, so non-text
            // clips still yield text.
            CharSequence text = clip.getItemAt(0).coerceToText(context);
            return text == null ? "" : text.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** 同 {@link #getClipboard}。 */
    public static String getState(Context context) {
        return getClipboard(context);
    }

    public static boolean setClipboard(Context context, String text) {
        // A null text is copied as an empty string, so the previous clip is replaced. Returns
        // false when there is no context or clipboard service.
        return ClipboardUtils.copy(context, text == null ? "" : text);
    }
}
