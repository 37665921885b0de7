package com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.util;

import com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.config.FitSupportChecker;

/**
 * What the room supports (FitSupportChecker's switches), under the name the quick gift reads.
 */
public class FitSupportUtils {

    private FitSupportUtils() {
    }

    public static boolean isFastGiftSupported() {
        return FitSupportChecker.isFastGiftSupported();
    }
}
