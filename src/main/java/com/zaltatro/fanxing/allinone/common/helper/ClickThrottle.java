/*
 * Debounce helpers that reject taps arriving too soon after an accepted one. Every fixed-interval
 * check, tryAcquire(int) and each alias share one timestamp, so a tap accepted by any of them
 * starts the cool-down for all the others. tryAcquireSecondary300ms keeps a separate clock. Times
 * come from elapsedRealtime, which counts since boot and is not affected by changes to the wall
 * clock.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.os.SystemClock;

import java.util.HashMap;

public class ClickThrottle {
    /**
     * A plain shared boolean behind setFlag and getFlag; the throttling checks here do not read
     * it.
     */
    private static boolean flag;

    /**
     * Starts at 0, so the first check passes whenever the device has been up longer than the
     * interval.
     */
    private static long lastTimestamp;

    private static long lastSecondaryTimestamp;

    /**
     * 点击间隔处理
     */
    public static boolean tryAcquire(int interval) {
        // Example with interval 500 and last 10,000: at 10,300 the gap is 300, so the call returns
        // false and leaves the timestamp alone, meaning rejected taps do not extend the wait. At
        // 10,500 the gap of 500 passes, and last becomes 10,500. An interval of zero or less
        // always passes.
        long currentTimestamp = SystemClock.elapsedRealtime();
        if (currentTimestamp - lastTimestamp < interval) {
            return false;
        }
        lastTimestamp = currentTimestamp;
        return true;
    }

    /**
     * 点击间隔处理
     * 1.防重间隔1000ms，无回调
     */
    public static boolean tryAcquireEvery1000ms() {
        long currentTimestamp = SystemClock.elapsedRealtime();
        // The same rule with a fixed 1000 ms gap, and it writes the same shared timestamp.
        if (currentTimestamp - lastTimestamp < 1000) {
            return false;
        }
        lastTimestamp = currentTimestamp;
        return true;
    }


    /**
     * 点击间隔处理
     * 1.防重间隔800ms，无回调
     */
    public static boolean tryAcquireEvery800ms() {
        long currentTimestamp = SystemClock.elapsedRealtime();
        if (currentTimestamp - lastTimestamp < 800) {
            return false;
        }
        lastTimestamp = currentTimestamp;
        return true;
    }


    /**
     * 点击间隔处理
     * 1.防重间隔500ms，无回调
     */
    public static boolean tryAcquireEvery500ms() {
        long currentTimestamp = SystemClock.elapsedRealtime();
        if (currentTimestamp - lastTimestamp < 500) {
            return false;
        }
        lastTimestamp = currentTimestamp;
        return true;
    }

    /**
     * 点击间隔处理
     * 1.防重间隔2000ms，无回调
     */
    public static boolean tryAcquireEvery2000ms() {
        long currentTimestamp = SystemClock.elapsedRealtime();
        if (currentTimestamp - lastTimestamp < 2000) {
            return false;
        }
        lastTimestamp = currentTimestamp;
        return true;
    }

    /**
     * 点击间隔处理
     * 1.防重间隔2500ms，无回调
     */
    public static boolean tryAcquireEvery2500ms() {
        long currentTimestamp = SystemClock.elapsedRealtime();
        if (currentTimestamp - lastTimestamp < 2500) {
            return false;
        }
        lastTimestamp = currentTimestamp;
        return true;
    }

    /**
     * 点击间隔处理
     * 1.防重间隔300ms，无回调
     */
    public static boolean tryAcquireEvery300ms() {
        long currentTimestamp = SystemClock.elapsedRealtime();
        if (currentTimestamp - lastTimestamp < 300) {
            return false;
        }
        lastTimestamp = currentTimestamp;
        return true;
    }

    /**
     * 点击间隔处理
     * 1.防重间隔1500ms，无回调
     */
    public static boolean tryAcquireEvery1500ms() {
        long currentTimestamp = SystemClock.elapsedRealtime();
        if (currentTimestamp - lastTimestamp < 1500) {
            return false;
        }
        lastTimestamp = currentTimestamp;
        return true;
    }


    /**
     * 点击间隔处理，独立计时
     * 1.防重间隔300ms，无回调
     */
    public static boolean tryAcquireSecondary300ms() {
        long currentTimestamp = SystemClock.elapsedRealtime();
        // Uses its own timestamp, so it neither blocks nor is blocked by the shared clock.
        if (currentTimestamp - lastSecondaryTimestamp < 300) {
            return false;
        }
        lastSecondaryTimestamp = currentTimestamp;
        return true;
    }

    public static void setFlag(boolean flag) {
        ClickThrottle.flag = flag;
    }

    public static boolean getFlag() {
        return flag;
    }

    private static boolean gameInteractionEnabled;

    /** Whether taps reach a game room's panels while the game holds the clicks; off by default. */
    public static boolean isGameInteractionEnabled() {
        return gameInteractionEnabled;
    }

    /**
     * Lets callers move the shared clock directly. A value of 0 lets the next tap through at once,
     * and the current elapsedRealtime starts a cool-down without a tap. Values must be on the
     * elapsedRealtime timescale.
     */
    public static void setLastTimestamp(long lastTimestamp) {
        ClickThrottle.lastTimestamp = lastTimestamp;
    }


    private static HashMap<String, Long> keyTimestamps = new HashMap<String, Long>();

    // The names that the callers give the 1000 ms check (and the strict one, 2000 ms).

    public static boolean canClick() {
        // Every alias below hits the same shared clock, so a tap accepted through canClick blocks
        // isValidClick, tryAcquire() and the others for the next 1000 ms.
        return tryAcquireEvery1000ms();
    }

    public static boolean isClickAllowed() {
        return tryAcquireEvery1000ms();
    }

    public static boolean isValidClick() {
        return tryAcquireEvery1000ms();
    }

    public static boolean isNotFastClick() {
        return tryAcquireEvery1000ms();
    }

    public static boolean isValidTap() {
        return tryAcquireEvery1000ms();
    }

    public static boolean canClickItem() {
        return tryAcquireEvery1000ms();
    }

    public static boolean isSpanClickAllowed() {
        return tryAcquireEvery1000ms();
    }

    public static boolean isLabelClickAllowed() {
        return tryAcquireEvery1000ms();
    }

    public static boolean isValidCloseClick() {
        return tryAcquireEvery1000ms();
    }

    public static boolean isValidLinkClick() {
        return tryAcquireEvery1000ms();
    }

    public static boolean isValidActionClick() {
        return tryAcquireEvery1000ms();
    }

    public static boolean allowClick() {
        return tryAcquireEvery1000ms();
    }

    public static boolean allowRetryClick() {
        return tryAcquireEvery1000ms();
    }

    public static boolean isClickIntervalPassed() {
        return tryAcquireEvery1000ms();
    }

    public static boolean tryAcquire() {
        return tryAcquireEvery1000ms();
    }

    /**
     * Also shares the clock. A 2000 ms gap is required here, but a pass through it starts only the
     * usual cool-down for the shorter checks.
     */
    public static boolean canClickStrict() {
        return tryAcquireEvery2000ms();
    }

    /**
     * Alias of setLastTimestamp, with the same timescale rule.
     */
    public static void setLastClickTime(long lastTimestamp) {
        setLastTimestamp(lastTimestamp);
    }
}
