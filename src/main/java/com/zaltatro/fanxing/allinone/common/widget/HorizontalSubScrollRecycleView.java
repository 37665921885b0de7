/*
 * Sees every touch before RecyclerView does and keeps the down point to judge the gesture's
 * direction. From the first touch it asks the parent not to intercept, until the drag turns mostly
 * vertical or the finger lifts. Each event is still passed on to RecyclerView, so its own
 * scrolling is unchanged, and the end listener fires only from the up event.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌在竖向列表里的横向列表：横向拖动时不让外层抢手势；拖到最右端再松手时通知 OnScrollEndListener
 */
public class HorizontalSubScrollRecycleView extends RecyclerView {

    public interface OnScrollEndListener {
        void onScrollEnd();
    }

    private OnScrollEndListener scrollEndListener;
    /**
     * Down point of the current gesture; moves and the up event are compared with it.
     */
    private float downX;
    private float downY;

    public HorizontalSubScrollRecycleView(Context context) {
        super(context);
    }

    public HorizontalSubScrollRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollEndListener(OnScrollEndListener listener) {
        this.scrollEndListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 竖向为主的拖动交还给外层列表
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    // Nothing later in this gesture asks again, so once released the parent can
                    // take over the rest.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                // The finger ended left of where it began, say down at 300 and up at 120, and the
                // list cannot scroll further right, so the user pulled past the end.
                if (scrollEndListener != null && ev.getX() < downX && !canScrollHorizontally(1)) {
                    scrollEndListener.onScrollEnd();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
