/*
 * Turns touches on the page's root ViewGroup into gesture messages. A single tap sends message 9
 * with screen coordinates, but only after the double-tap timeout passes. A second press within
 * that timeout sends 10 with the touch point at once. Holding past the long-press timeout sends
 * 11. A Handler holds the delayed single-tap and long-press runnables, and each down, move past
 * touch slop, up or cancel removes the ones that no longer apply. touchState and longPressFired
 * carry state from one event of a touch sequence to the next.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;

public class TapGestureDelegate extends AbstractVideoDelegate implements View.OnTouchListener {

    private Handler handler = new Handler();
    /**
     * A single tap is suppressed when a double tap fired less than this many milliseconds before
     * the runnable runs.
     */
    private final long tapDelay = 800;
    private float rawX, rawY;
    private Runnable singleTapRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: double tap at t=1000, next press at t=1400 (past the double-tap timeout),
            // and the runnable runs around t=1700. Since 700 is not over 800, no single tap is
            // sent.
            if (System.currentTimeMillis() - lastClickTime > tapDelay) {
                // rawX and rawY are screen coordinates saved by the last ACTION_UP.
                sendMessage(MessageFactory.obtainMessage(9, new float[]{rawX, rawY}));
            }
        }
    };
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            sendMessage(MessageFactory.obtainEmptyMessage(11));
        }
    };
    private long lastDownTime = 0L;
    private long lastTapTime = 0L;
    private final int doubleTapTimeout;
    /** 置位时第二次按下不算双击 */
    private boolean doubleTapDisabled;

    private long lastClickTime = 0;
    private float lastX;
    private float lastY;
    private boolean longPressFired;
    private float downX;
    private float downY;
    private int touchSlop;
    // 0: idle, 1: held within touch slop, 2: moved past touch slop, 3: moving after long press
    private int touchState;


    public TapGestureDelegate(BaseVideoPlayFragment owner, Handler.Callback callback) {
        super(owner, callback);
        // Both values come from the platform, so the timings and the movement threshold follow
        // device settings.
        doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // Only ViewGroups are hooked, because the move and cancel handling casts rootView to
        // ViewGroup.
        if (view instanceof ViewGroup) {
            view.setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            //手指按下
            handler.removeCallbacks(singleTapRunnable);

            downX = event.getX();
            downY = event.getY();
            lastX = downX;
            lastY = downY;

            //手指按下记录下时间并记录总时长是否大于单击时间间隔，进而判断是否双击
            long downTime = System.currentTimeMillis();
            lastDownTime = downTime;
            long dt = downTime - lastTapTime;
            lastTapTime = downTime;
            // A press within the double-tap timeout of the previous press counts as a double tap.
            // Setting longPressFired makes the matching ACTION_UP return without posting a single
            // tap.
            if (dt < doubleTapTimeout && !doubleTapDisabled) {
                handler.removeCallbacks(singleTapRunnable);
                handler.removeCallbacks(longPressRunnable);
                longPressFired = true;
                lastClickTime = System.currentTimeMillis();
                sendMessage(obtainMessage(10, new PointF(lastX, lastY)));
            } else {
                touchState = 0;
                // The long press fires unless an up, a cancel, or a move past slop removes it
                // first.
                handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
            }

            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Measured from the last down, so the time since the press decides whether a move
            // belongs to a hold or to a drag.
            boolean isLong = (System.currentTimeMillis() - lastDownTime) > ViewConfiguration.getLongPressTimeout();
            if (isLong) {
                // A finger that left the slop before the long-press timeout stays a drag, and its
                // later moves are not consumed.
                if (touchState == 2) {
                    return false;
                }
                float maxDx = Math.max(Math.abs(downX - x), Math.abs(downY - y));
                if (maxDx < touchSlop && touchState == 0) {
                    //手指静止
                    ((ViewGroup) rootView).requestDisallowInterceptTouchEvent(true);
                    touchState = 1;
                    return true;
                }

                ((ViewGroup) rootView).requestDisallowInterceptTouchEvent(true);
                lastX = event.getX();
                lastY = event.getY();
                touchState = 3;
                return true;
            }

            float maxDx = Math.max(Math.abs(downX - x), Math.abs(downY - y));
            // Moving past slop before the long-press timeout cancels both pending gestures.
            // longPressFired makes the following up report nothing.
            if (maxDx >= touchSlop) {
                touchState = 2;
                handler.removeCallbacks(singleTapRunnable);
                handler.removeCallbacks(longPressRunnable);
                longPressFired = true;
            } else {
                touchState = 1;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            rawX = event.getRawX();
            rawY = event.getRawY();
            touchState = 0;
            handler.removeCallbacks(longPressRunnable);
            // When longPressFired is set, the touch was a double tap or a drag and is already
            // handled, so the flag is reset and the up is ignored.
            if (longPressFired) {
                longPressFired = false;
                return false;
            }
            long upTime = System.currentTimeMillis() - lastDownTime;
            // A hold longer than the long-press timeout posts no single tap. The long press itself
            // was already sent by its runnable.
            if (upTime <= ViewConfiguration.getLongPressTimeout()) {
                //click
                handler.postDelayed(singleTapRunnable, doubleTapTimeout);
            }
            return true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            touchState = 0;
            longPressFired = false;
            ((ViewGroup) rootView).requestDisallowInterceptTouchEvent(false);
            handler.removeCallbacks(longPressRunnable);
        }

        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clears every pending post, so no gesture message arrives while the page is paused or
        // stopped.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        if (longPressRunnable != null) {
            handler.removeCallbacks(longPressRunnable);
        }
        if (longPressRunnable != null) {
            handler.removeCallbacks(longPressRunnable);
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
