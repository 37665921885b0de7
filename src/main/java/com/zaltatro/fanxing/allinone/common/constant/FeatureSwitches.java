package com.zaltatro.fanxing.allinone.common.constant;

/**
 * Server switches under the user page's name, read as {@link AppConstants} reads them.
 */
public class FeatureSwitches extends AppConstants {

    private FeatureSwitches() {
    }

    /** Whether the user page's top tag shows: no server switch names it in this tree, so it does. */
    public static boolean isTopTagEnabled() {
        return true;
    }
}
