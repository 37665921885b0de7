/*
 * Gives text a horizontal gradient shader sized to the name's measured width. Because it
 * implements UpdateAppearance, changes count as appearance updates only.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * 星钻用户名字的渐变色（金到橙），宽度按名字在当前字号下的长度。
 */
public class NameGradientSpan extends CharacterStyle implements UpdateAppearance {

    private static final int START_COLOR = 0xFFFFD75E;
    private static final int END_COLOR = 0xFFFF8A3D;
    private final String name;

    public NameGradientSpan(Context context, String name) {
        // A null name becomes empty, so measuring below never sees null.
        this.name = name == null ? "" : name;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Measured with the paint as it arrives, so the result follows the current text size. The
        // minimum of 1 keeps the gradient non-degenerate for an empty name, and CLAMP holds
        // END_COLOR past that width.
        float width = Math.max(1f, paint.measureText(name));
        paint.setShader(new LinearGradient(0, 0, width, 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
    }
}
