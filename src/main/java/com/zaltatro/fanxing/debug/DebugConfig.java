package com.zaltatro.fanxing.debug;

import com.zaltatro.fanxing.allinone.common.base.Logger;

/**
 * Whether this is a debug build; the same switch that Logger reads.
 */
public class DebugConfig {

    public static boolean isEnabled() {
        return Logger.isDebug();
    }
}
