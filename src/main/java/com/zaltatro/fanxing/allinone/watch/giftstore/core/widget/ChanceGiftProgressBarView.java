/*
 * Progress bar that can paint its filled part with a drawable instead of the base class's solid
 * round rectangle.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

/**
 * 机会礼物的进度条：进度段用各阶段（蓄力、暴击）自己的图
 */
public class ChanceGiftProgressBarView extends UpgradeGiftProgressBarView {

    private Drawable barDrawable;

    public ChanceGiftProgressBarView(Context context) {
        super(context);
    }

    public ChanceGiftProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ChanceGiftProgressEntity.progress is a 0~1 fraction, while setProgress takes 0~100, so 0.35
     * maps to 35.
     */
    public void setBarDrawable(int resId) {
        barDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    @Override
    protected void drawBar(Canvas canvas, float radius) {
        if (barDrawable == null) {
            super.drawBar(canvas, radius);
            return;
        }
        // The drawable is stretched from 0 to the bar's right edge, cut to whole pixels, so 120.6
        // becomes 120.
        barDrawable.setBounds(0, 0, (int) getBarRight(), getHeight());
        barDrawable.draw(canvas);
    }
}
