package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A panel that reports a tap anywhere on it to its GestureListener.
 */
public class GestureLayout extends RelativeLayout {

    public interface GestureListener {
        void onGesture();
    }

    /** A tap on the layout, under the name that the user card's entries use. */
    public interface OnGestureListener extends GestureListener {
        void onTrigger();

        @Override
        default void onGesture() {
            onTrigger();
        }
    }

    private GestureListener gestureListener;
    private final GestureDetector detector;

    public GestureLayout(Context context) {
        this(context, null);
    }

    public GestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onGesture();
                }
                return true;
            }
        });
    }

    public void setGestureListener(GestureListener listener) {
        this.gestureListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taps on the children (avatar, text) count as taps on the panel.
        return gestureListener != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
