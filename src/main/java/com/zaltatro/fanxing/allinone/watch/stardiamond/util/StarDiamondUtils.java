package com.zaltatro.fanxing.allinone.watch.stardiamond.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.zaltatro.fanxing.allinone.res.R;

/**
 * The art of a star diamond user (birth type above 0): the diamond and star badges and the
 * header colour of the "mine" page; one set for every birth type.
 */
public class StarDiamondUtils {

    public static int getDiamondIconRes(int birthType) {
        return R.drawable.fx_star_diamond_icon;
    }

    public static int getStarIconRes(int birthType) {
        return R.drawable.fx_star_diamond_star;
    }

    public static int getHeaderColor(Context context, int birthType) {
        return ContextCompat.getColor(context, R.color.fx_star_diamond_header_bg);
    }

    /** The birth-type badge of a user's card: the diamond badge of that birth type. */
    public static int getBorthIconRes(int birthType) {
        return getDiamondIconRes(birthType);
    }

    /**
     * Holds a star diamond: a type and a level above 0, as StarDiamondHelper counts it; the mystic
     * state does not change that.
     */
    public static boolean isStarDiamond(int starvipType, int starvipLevel, int mysticStatus) {
        return starvipType > 0 && starvipLevel > 0;
    }

    /** A star diamond user who entered in stealth (ck 1): the room shows no enter line for him. */
    public static boolean isStealthEnter(int starvipType, int starvipLevel, int ck) {
        return isStarDiamond(starvipType, starvipLevel, 0) && ck == 1;
    }
}
