package com.zaltatro.fanxing.allinone.watch.stardiamond.helper;

/**
 * The star diamond (star VIP) privileges of a user.
 */
public class StarDiamondHelper {

    /**
     * The mystic (hidden) identity is on when the user holds a star diamond (a type and a level
     * above 0) and has turned it on (mysticStatus 1).
     */
    public static boolean isMysticOn(int starvipType, int starvipLevel, int mysticStatus) {
        return starvipType > 0 && starvipLevel > 0 && mysticStatus == 1;
    }
}
