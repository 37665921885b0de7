package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * The quick gift's online switches.
 */
public class FastGiftHelper {

    private FastGiftHelper() {
    }

    /** A quick gift asks for a confirm (the tip dialog) before it is sent; on unless the config turns it off. */
    public static boolean isTipEnabled() {
        return ConfigProvider.getInt("fast_gift_tip_enabled", 1) == 1;
    }
}
