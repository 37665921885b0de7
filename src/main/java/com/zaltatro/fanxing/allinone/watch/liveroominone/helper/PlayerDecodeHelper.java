package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.common.constant.FxConfig;

/**
 * How the room's players decode: in hardware unless the configuration turns it off.
 */
public class PlayerDecodeHelper {

    private PlayerDecodeHelper() {
    }

    public static boolean isHwDecodeEnabled() {
        return FxConfig.isHardwareDecodeEnabled();
    }
}
