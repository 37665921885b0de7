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
}
