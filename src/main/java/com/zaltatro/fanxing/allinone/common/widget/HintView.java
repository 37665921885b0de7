package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 圆角背景上的一段提示文字
 */
public class HintView extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();
    private final TextView textView;

    public HintView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setBackground(background);
    }

    public void setHintText(CharSequence text) {
        textView.setText(text);
    }

    public void setHintTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setHintMaxLines(int lines) {
        textView.setMaxLines(lines);
    }

    /** 像素 */
    public void setHintTextSize(int px) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setHintCornerRadius(int px) {
        background.setCornerRadius(px);
    }

    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
        setBackground(background);
    }
}
