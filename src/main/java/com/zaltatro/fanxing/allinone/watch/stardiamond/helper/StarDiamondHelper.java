package com.zaltatro.fanxing.allinone.watch.stardiamond.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.stardiamond.util.StarDiamondUtils;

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

    /** The birthday star diamond's tag, as {@link StarDiamondUtils#getDiamondIconRes}. */
    public static int getBirthTagRes(int birthType) {
        return StarDiamondUtils.getDiamondIconRes(birthType);
    }

    /** The birthday star diamond's cap over the avatar, as {@link StarDiamondUtils#getStarIconRes}. */
    public static int getBirthCapRes(int birthType) {
        return StarDiamondUtils.getStarIconRes(birthType);
    }

    /** The avatar's border colour of a birthday star diamond, as {@link StarDiamondUtils#getHeaderColor}. */
    public static int getBirthBorderColor(Context context, int birthType) {
        return StarDiamondUtils.getHeaderColor(context, birthType);
    }
}
