/*
 * A RelativeLayout that draws a BubbleBackground under its children in dispatchDraw. Unlike the
 * frame version, it places the arrow by a ratio along the bottom edge, and every setter
 * invalidates so the change shows on the next draw.
 */
package com.zaltatro.fanxing.allinone.common.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 气泡样式的提示布局：子View画在带箭头的气泡背景上
 */
public class EasyTipsRelativeLayout extends RelativeLayout {
    private final BubbleBackground bubble;

    public EasyTipsRelativeLayout(Context context) {
        this(context, null);
    }

    public EasyTipsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubble = new BubbleBackground(this);
    }

    /** 箭头在底边上的位置，0~1 */
    public void setArrowPositionRatio(float ratio) {
        // The background clamps the ratio to the range 0 to 1.
        bubble.setArrowRatio(ratio);
        invalidate();
    }

    public void setBgColor(int color) {
        bubble.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing the bubble before super.dispatchDraw keeps the children on top of it.
        bubble.draw(this, canvas);
        super.dispatchDraw(canvas);
    }
}
