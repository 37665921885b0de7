package com.zaltatro.fanxing.allinone.common.helper;

import android.os.SystemClock;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Whether a tap may act: enough time has passed since the last accepted tap (through
 * ClickThrottle, which all these but isFastClick share). The slow check asks for a longer wait,
 * the quick one for a shorter.
 */
public class ClickHelper {
    private static WeakReference<View> lastViewRef;
    private static long lastViewTime;
    private static long lastFastClickTime;

    public static boolean checkClick() {
        return ClickThrottle.tryAcquireEvery1000ms();
    }

    public static boolean canClick() {
        return ClickThrottle.tryAcquireEvery1000ms();
    }

    public static boolean isClickAllowed() {
        return ClickThrottle.tryAcquireEvery1000ms();
    }

    public static boolean isClickable() {
        return ClickThrottle.tryAcquireEvery1000ms();
    }

    /**
     * True for a tap that came within 1000 ms of the last one that this check let through. It
     * keeps its own time: a list's tap passes ClickThrottle in the adapter, then this in its page.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastFastClickTime < 1000) {
            return true;
        }
        lastFastClickTime = now;
        return false;
    }

    public static boolean checkSlowClick() {
        return ClickThrottle.tryAcquireEvery2000ms();
    }

    public static boolean isQuickClickAllowed() {
        return ClickThrottle.tryAcquireEvery500ms();
    }

    /** Repeated taps on the same view within 1000 ms are refused; a tap on another view is not. */
    public static boolean checkViewClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastViewRef != null && view == lastViewRef.get() && now - lastViewTime < 1000) {
            return false;
        }
        lastViewRef = new WeakReference<>(view);
        lastViewTime = now;
        return true;
    }
}
