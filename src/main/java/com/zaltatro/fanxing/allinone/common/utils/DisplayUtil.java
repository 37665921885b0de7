package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 屏幕与尺寸工具的另一个名字，与 DisplayUtils 相同
 */
public class DisplayUtil extends DisplayUtils {

    private DisplayUtil() {
    }

    /** 按系统屏幕密度把 dp 换成像素（无 Context 时使用，如 libGDX 的动画层） */
    public static int DpToPx(float dp) {
        return dip2px(null, dp);
    }
}
