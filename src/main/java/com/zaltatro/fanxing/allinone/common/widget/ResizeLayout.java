/*
 * A FrameLayout that reports each size change the framework gives it, with the new and old width
 * and height, to at most one listener, after its own FrameLayout handling has run.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 根布局：尺寸变化（如软键盘弹出收起）时通知监听
 */
public class ResizeLayout extends FrameLayout {

    public interface OnResizeListener {
        void onResize(int width, int height, int oldWidth, int oldHeight);
    }

    /**
     * Only one listener is held: setting another replaces it, and setting null stops the calls.
     */
    private OnResizeListener resizeListener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.resizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener set, a size change is handled by the FrameLayout alone and reported to
        // no one.
        if (resizeListener != null) {
            resizeListener.onResize(w, h, oldw, oldh);
        }
    }
}
