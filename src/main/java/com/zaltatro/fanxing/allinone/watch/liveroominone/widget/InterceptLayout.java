/*
 * Asks the listener about each event that reaches onInterceptTouchEvent. Once it returns true, the
 * framework sends the rest of that gesture to this layout's onTouchEvent and a cancel to the
 * child.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 先把每个触摸事件交给监听者的容器：监听者返回 true 时事件由本容器拦下，不再交给子视图
 */
public class InterceptLayout extends FrameLayout {

    public interface OnTouchInterceptListener {
        boolean onTouchIntercept(MotionEvent event);
    }

    private OnTouchInterceptListener interceptListener;

    public InterceptLayout(Context context) {
        super(context);
    }

    public InterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchInterceptListener(OnTouchInterceptListener listener) {
        this.interceptListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptListener != null && interceptListener.onTouchIntercept(ev)) {
            return true;
        }
        // With no listener or a false answer, the FrameLayout default decides, so children receive
        // the touch as usual.
        return super.onInterceptTouchEvent(ev);
    }
}
