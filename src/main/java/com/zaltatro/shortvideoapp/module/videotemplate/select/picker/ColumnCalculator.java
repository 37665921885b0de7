package com.zaltatro.shortvideoapp.module.videotemplate.select.picker;

import android.content.Context;

/**
 * 列数计算工具类。
 * <p>
 * 根据屏幕宽度和单列目标宽度计算列数。
 */
public class ColumnCalculator {

    /**
     * 计算列数。
     * <p>
     * 如果计算结果为 0，会强制至少返回 1 列。
     *
     * @param context 上下文，用于获取屏幕信息
     * @param advWidth 单列目标宽度（像素）
     * @return 列数
     */
    public static int getColumnCount(Context context, int advWidth) {
        // Rounded to nearest: a 1080 px screen with 250 px columns gives 4.32, so 4. A column
        // wider than twice the screen gives 0, raised to 1.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // 计算能够填满屏幕的列数
        int column = Math.round(screenWidth * 1F / advWidth);
        // 确保至少返回 1 列
        if (column == 0) {
            column = 1;
        }
        return column;
    }
}
