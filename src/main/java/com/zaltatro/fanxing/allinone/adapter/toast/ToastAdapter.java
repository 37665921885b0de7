/*
 * Builds a Toast from text, a duration, x and y offsets, and a width and height.
 */
package com.zaltatro.fanxing.allinone.adapter.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast适配器接口
 * 用于创建自定义Toast实例
 */
public interface ToastAdapter {
    Toast makeToast(Context context, String text, int duration, int xOffset, int yOffset, int width, int height);
}
