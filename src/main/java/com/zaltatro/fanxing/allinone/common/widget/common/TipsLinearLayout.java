/*
 * Lays out its children as a LinearLayout and, on each draw pass, first has a BubbleBackground
 * bound to this layout paint the bubble. setBubbleColor and setAnchorView pass their value on to
 * that object and then redraw.
 */
package com.zaltatro.fanxing.allinone.common.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 气泡样式的提示布局：子View画在带箭头的气泡背景上
 */
public class TipsLinearLayout extends LinearLayout {
    private final BubbleBackground bubble;

    public TipsLinearLayout(Context context) {
        this(context, null);
    }

    public TipsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubble = new BubbleBackground(this);
    }

    public void setBubbleColor(int color) {
        bubble.setColor(color);
        invalidate();
    }

    /** 箭头对准这个View的水平中心 */
    public void setAnchorView(View anchor) {
        bubble.setAnchor(anchor);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bubble is drawn first so the children appear on top of it.
        bubble.draw(this, canvas);
        super.dispatchDraw(canvas);
    }
}
