/*
 * Tints the icon with one colour through a colour filter: the dark and light styles pick fixed
 * tints and setTintColor takes any colour.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 直播间底栏图标：深色背景上着白色，浅色背景上着深色，也可指定着色
 */
public class BottomIconImageView extends ImageView {
    private static final int DARK_STYLE_TINT = Color.WHITE;
    private static final int LIGHT_STYLE_TINT = 0xFF333333;

    public BottomIconImageView(Context context) {
        super(context);
    }

    public BottomIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 用于深色背景 */
    public void applyDarkStyle() {
        setTintColor(DARK_STYLE_TINT);
    }

    /** 用于浅色背景 */
    public void applyLightStyle() {
        setTintColor(LIGHT_STYLE_TINT);
    }

    /** 0 为不着色 */
    public void setTintColor(int color) {
        if (color == 0) {
            clearColorFilter();
            return;
        }
        // SRC_IN keeps the icon's shape and transparency and replaces its colours with the tint;
        // because 0 clears the filter, fully transparent black cannot serve as a tint.
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
