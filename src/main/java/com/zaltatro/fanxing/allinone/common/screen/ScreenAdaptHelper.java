/*
 * Forwards to NotchHelper's singleton, so callers under this name share that one NotchHelper
 * instance.
 */
package com.zaltatro.fanxing.allinone.common.screen;

import com.zaltatro.fanxing.allinone.common.notch.NotchHelper;

/**
 * 屏幕适配（刘海），同 {@link NotchHelper}
 */
public final class ScreenAdaptHelper {

    private ScreenAdaptHelper() {
    }

    public static NotchHelper getInstance() {
        return NotchHelper.getInstance();
    }
}
