/*
 * Recognises taps on the main thread and sorts them into single clicks and like combos. DOWN
 * records the point, a MOVE beyond touchSlop or any CANCEL disqualifies the gesture, and an UP
 * within the slop goes to handleTap. A first tap enters STATE_ONE_CLICK and schedules a single
 * click after 300 ms. A further tap within one second cancels that click and reports a combo with
 * a growing count; the first pair must also be close together. Timeouts on a main-looper handler
 * reset tapState after 1010 ms and comboCount after 1000 ms.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.anim;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

import java.lang.ref.WeakReference;

public class TouchClickDetector {
    private final Listener listener;//===点击回调
    private Context context;
    private final int touchSlop;//系统触摸滑动阈值
    private Handler handler;//====用于延时回调（单击、状态重置），懒创建于主线程

    private int tapState = 0;
    private static final int STATE_IDLE = 0;
    private static final int STATE_ONE_CLICK = 1;
    private static final int STATE_TWO_CLICK = 2;

    private WeakTapRunnable tapRunnable;//=====

    private boolean moved;//===按下后未超出滑动阈值时为true
    /**
     * View-local coordinates from getX and getY. prevX and prevY hold the down point of the
     * previous tap, for the double-tap distance check.
     */
    private float downX, downY, prevX, prevY;//== view上的坐标

    /**
     * Wall-clock milliseconds; 0 at first, so the first tap always takes the first-tap branch.
     */
    private long lastTapTime;//上一次的时间
    private int comboCount;// combo计数，第几个赞
    public TouchClickDetector(Context context, Listener listener) {
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();//系统默认的touchSlop
        this.listener = listener;

        tapRunnable = new WeakTapRunnable(this);//单击回调
    }

    /**
     * removeCallbacksAndMessages(null) also drops the reset runnables, so tapState and comboCount
     * keep their values until the next tap changes them.
     */
    public void cancelPending() {
        if (handler != null) {//清理handler
            handler.removeCallbacks(tapRunnable);
            handler.removeCallbacksAndMessages(null);
        }
    }

    private final Runnable resetTapState = new Runnable() {
        @Override
        public void run() {
            tapState = STATE_IDLE;
        }
    };
    private final Runnable resetCombo = new Runnable() {
        @Override
        public void run() {
            comboCount = 0;
        }
    };

    /**
     * === 对外的接口，这里把事件分发掉
     * @param event 触摸事件
     * @return 是否消费事件
     */
    public boolean onTouchEvent(MotionEvent event) {

        if(null == event){
            return false;
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on DOWN is needed to receive the later MOVE and UP events.
                moved = true;
                downX = event.getX();
                downY = event.getY();
                return true;

            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                // Example: with touchSlop 16, an UP 10 pixels from the down point counts as a tap.
                if (moved && (Math.abs(upX - downX) < touchSlop)
                        && (Math.abs(upY - downY) < touchSlop)) {
                    //===抬起手指，同时没有滑动超出距离的情况下，处理tap事件
                    handleTap(event);
                }
                return moved;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                if (Math.abs(moveX - downX) > touchSlop || Math.abs(moveY - downY) > touchSlop) {
                    moved = false;
                }
                return moved;
            case MotionEvent.ACTION_CANCEL:
                moved = false;
                return moved;
        }
        return moved;
    }

    private boolean isWithinDoubleTapSlop() {
        // Example: with touchSlop 16, the two down points must lie within 64 pixels on both axes.
        return Math.abs(prevX - downX) < touchSlop * 4 && Math.abs(prevY - downY) < touchSlop * 4;
    }

    /**
     * 处理抬起时的点击：区分单击与连续点击
     */
    private void handleTap(MotionEvent event) {
        long nowTime = System.currentTimeMillis();
        long diff = nowTime - lastTapTime;
        // In landscape like-star rooms outside star mode, every tap is treated as a first tap, so
        // combos never start there.
        if (!LiveRoomConfig.isStarMode() && LiveRoomConfig.isLikeStarRoom() && LiveRoomConfig.isLandscape()) {
            tapState = STATE_IDLE;
        }
        // Example: tap at 0 ms schedules a click; tap at 200 ms cancels it and reports combo 1;
        // tap at 450 ms reports 2. Once comboCount is above 0, distance is no longer checked. If
        // the first pair is too far apart, this tap becomes the new first tap, and the earlier
        // tap's click stays scheduled.
        if (diff < 1000 && tapState == STATE_ONE_CLICK) {
            //双击，连续点赞
            if (comboCount > 0 || (comboCount==0 && isWithinDoubleTapSlop())) {
                tapState = STATE_TWO_CLICK;
                if (handler != null && tapRunnable != null) {
                    handler.removeCallbacks(tapRunnable);
                }
                dispatchLikeCombo(event);
            }
            handleDoubleTap(event);
        } else if (diff >= 1000 || tapState == STATE_IDLE) {
            //第一次单击，等待双击或单击
            recordFirstTap(event);

            if (handler != null && tapRunnable != null) {
                // A blocked or excluded tap posts no single click, but it still counts as a first
                // tap for a combo.
                if (!LiveRoomConfig.isSingleClickBlocked() && !isInExcludedArea(event)) {
                    handler.postDelayed(tapRunnable, 300);//双击的实现，300ms之后，如果没有双击直接回调单击事件
                }
            }
        }
        lastTapTime = nowTime;
    }

    /**
     * 判断坐标是否在不可点区域
     *
     * @param event 触摸事件
     * @return true表示是，false表示否
     */
    private boolean isInExcludedArea(MotionEvent event) {
        // Only BaseUIActivity contexts have excluded areas: 10 dp strips at both sides, and in
        // portrait the top bar area and the bottom 52 dp plus the navigation bar. Example: a
        // 1080-pixel-wide screen at density 3 excludes x below 30 or above 1050. The checks
        // against 500 turn off exclusion when the computed edges are small.
        if (null != event && null != context && context instanceof BaseUIActivity) {
            //获取 raw 的x,y坐标 原始的，是直接点击屏幕
            //而getX(),就是窗口上的坐标
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            int startX = DisplayUtils.dip2px(context, 10.0f);//界面边距
            int endX = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 10.0f);//界面边距
            int endY = DisplayUtils.getScreenHeight(context) - DisplayUtils.dip2px(context, 52.0f) - DisplayUtils.getNavigationBarHeight(context);
            int startY = LiveRoomConfig.getTopBarHeight() > 100 ? LiveRoomConfig.getTopBarHeight() : DisplayUtils.dip2px(context, 74.0f) + DisplayUtils.getStatusBarHeight(context);
            if (endX > 500 && (rawX < startX || rawX > endX)) {
                return true;
            }
            return endY > 500 && (!LiveRoomConfig.isLandscape()) && (rawY < startY || rawY > endY);
        }
        return false;
    }

    //处理双击
    private void handleDoubleTap(MotionEvent event) {
        removeCallback(resetTapState);
        recordFirstTap(event);
    }

    private void recordFirstTap(MotionEvent event) {
        prevX = downX;
        prevY = downY;
        tapState = STATE_ONE_CLICK;
        removeCallback(resetTapState);
        // Keeps ONE_CLICK for 1010 ms after the latest tap, just past the 1000 ms window checked
        // in handleTap.
        postCallback(resetTapState, 1010);
    }

    private void dispatchSingleClick(MotionEvent event) {
        if (listener != null) {//通知单击
            listener.onSingleClick(event);
        }
    }

    private void dispatchLikeCombo(MotionEvent event) {
        // The count rises before the callback, so the first combo reports 1. The reset is
        // re-posted after each combo tap.
        comboCount++;
        removeCallback(resetCombo);
        if (listener != null) {
            listener.onLikeCombo(event, comboCount);
        }
        postCallback(resetCombo, 1000);
    }

    private void removeCallback(Runnable r) {
        if (handler != null && r != null) {
            handler.removeCallbacks(r);
        }
    }

    /**
     * The handler is created on the main looper at the first post. A negative delay or null
     * runnable is ignored.
     */
    private void postCallback(Runnable r, long delay) {//使用handler延时post
        if (r == null || delay < 0) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(r, delay);
    }

    public interface Listener {

        void onSingleClick(MotionEvent event);//单击回调

        void onLikeCombo(MotionEvent event, int count);
    }

    //单击的包装类
    private final class WeakTapRunnable implements Runnable {

        WeakReference<TouchClickDetector> ownerRef;//====runnable+弱引用

        public WeakTapRunnable(TouchClickDetector detector) {
            this.ownerRef = new WeakReference<>(detector);
        }

        @Override
        public void run() {
            if (ownerRef != null) {
                // The single click is sent with a null event, so onSingleClick implementations
                // must not read it.
                TouchClickDetector detector = ownerRef.get();
                if (detector != null) {
                    //====执行单击事件
                    detector.dispatchSingleClick(null);
                }
            }
        }
    }
}
