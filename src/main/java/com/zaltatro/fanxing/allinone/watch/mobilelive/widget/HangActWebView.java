/*
 * A web view that, on every touch event, tells its ancestors whether they may intercept, based on
 * the disallowIntercept flag, and that rewrites the result onTouchEvent returns. The page always
 * receives each event through super. DOWN, UP and CANCEL are reported as consumed, and a move past
 * the touch slop is reported as not consumed unless interception is disallowed.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;

public class HangActWebView extends FAWebView {
    private static final String logTag = HangActWebView.class.getSimpleName();
    private int touchSlop;
    private boolean disallowIntercept = false;
    float touchDownX, touchDownY;

    public void setDisallowIntercept(boolean value) {
        disallowIntercept = value;
    }

    public HangActWebView(Context context) {
        this(context, null);
    }

    public HangActWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HangActWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initTouchSlop();
    }

    private void initTouchSlop() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This is reapplied on every event because ancestors clear a disallow request at the start
        // of each new gesture.
        requestDisallowInterceptTouchEvent(disallowIntercept);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float currentX = event.getX(), currentY = event.getY();
        int action = event.getAction();
        // super runs first so the page sees the event before its result is replaced.
        boolean result = super.onTouchEvent(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = currentX;
                touchDownY = currentY;
                // Claiming DOWN keeps the following MOVE and UP events coming to this view.
                result = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                result = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动超过阈值时不消费事件
                if (!disallowIntercept && (Math.abs(currentX - touchDownX) > touchSlop
                        || Math.abs(currentY - touchDownY) > touchSlop)) {
                    // Example: slop 24 px and the finger moved 30 px sideways from the down point:
                    // 30 > 24, so the result is false. Inside the slop, or with disallowIntercept
                    // set, super's result stands.
                    result = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                result = true;
                break;
        }

        Logger.log(logTag, "onTouchEvent, %s, %s, %s, %s",
                new Object[]{event.getAction(), event.getX(), event.getY(), result}
        );
        return result;
    }
}
