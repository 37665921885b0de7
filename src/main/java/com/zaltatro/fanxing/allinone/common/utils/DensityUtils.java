package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 屏幕与尺寸工具的另一个名字，与 DisplayUtils 相同
 */
public class DensityUtils extends DisplayUtils {

    private DensityUtils() {
    }

    public static int spToPx(android.content.Context context, float sp) {
        return sp2px(context, sp);
    }

    /** The screen's density (pixels per dp). */
    public static float getDensityValue() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().density;
    }
}
