/*
 * Holds one process-wide flag in a static field, so every caller shares it: setPending raises or
 * lowers it and isPending reads it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

/**
 * 回关弹框的占用标记：一个回关提醒正在弹框里显示时为 true，此时不再接新的回关提醒。
 */
public class PopupFlagHelper {

    private static boolean pending;

    private PopupFlagHelper() {
    }

    public static void setPending(boolean value) {
        pending = value;
    }

    /** Clears the flag when asked to. */
    public static void clearPending(boolean clear) {
        // A false argument leaves the flag unchanged, unlike setPending(false).
        if (clear) {
            pending = false;
        }
    }

    public static boolean isPending() {
        return pending;
    }
}
