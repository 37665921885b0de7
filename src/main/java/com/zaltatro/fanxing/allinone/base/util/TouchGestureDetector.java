package com.zaltatro.fanxing.allinone.base.util;

import android.view.MotionEvent;

/**
 * Turns the touches on a 3D view into grabs: one finger down begins a grab, its moves update it and
 * its lift ends it. Positions go to the callback with y counted up from the view's bottom, as the
 * renderer counts it. A second finger ends the grab and scrolls instead, by the fingers' mean
 * position and their spread.
 */
public class TouchGestureDetector {

    public interface Callback {
        void onGrabBegin(int x, int y, boolean isItem);

        void onScroll(int x, int y, float scale);

        void onGrabUpdate(int x, int y);

        void onGrabEnd();
    }

    private final Callback callback;
    private int viewHeight;
    private boolean grabbing;
    private float lastSpan;

    public TouchGestureDetector(int viewHeight, Callback callback) {
        this.viewHeight = viewHeight;
        this.callback = callback;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (callback == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                grabbing = true;
                callback.onGrabBegin((int) event.getX(), toViewY(event.getY()), false);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                endGrab();
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    float scale = lastSpan > 0 ? span / lastSpan : 1f;
                    lastSpan = span;
                    float x = (event.getX(0) + event.getX(1)) / 2;
                    float y = (event.getY(0) + event.getY(1)) / 2;
                    callback.onScroll((int) x, toViewY(y), scale);
                } else if (grabbing) {
                    callback.onGrabUpdate((int) event.getX(), toViewY(event.getY()));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endGrab();
                lastSpan = 0;
                break;
            default:
                break;
        }
        return true;
    }

    private void endGrab() {
        if (grabbing) {
            grabbing = false;
            callback.onGrabEnd();
        }
    }

    private int toViewY(float y) {
        return viewHeight - (int) y;
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
