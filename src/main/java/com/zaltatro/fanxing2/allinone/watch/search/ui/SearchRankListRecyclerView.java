/*
 * Keeps a touch gesture away from the parent until the first few moves show whether it is
 * vertical. On down the parent is blocked from intercepting; moves then either lock the gesture
 * here or, after tolerating a few ambiguous moves, release it to the parent. Up or cancel always
 * releases the parent. Every event still goes on to the normal RecyclerView dispatch.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SearchRankListRecyclerView extends RecyclerView {
    /**
     * Position of the previous event, so move deltas are measured per event rather than from the
     * down point.
     */
    float moveX;
    float moveY;
    float downX;
    float downY;
    /**
     * Set once per gesture; after that moves only update moveX and moveY.
     */
    boolean interceptDecided = false;
    int jitterCount = 0;
    /**
     * Number of ambiguous moves tolerated before handing the gesture to the parent.
     */
    final int MAX_JITTER = 3;
    private int touchSlop;

    public SearchRankListRecyclerView(Context context) {
        this(context, null);
    }

    public SearchRankListRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchRankListRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            moveX = e.getX();
            moveY = e.getY();
            downX = e.getX();
            downY = e.getY();
            interceptDecided = false;
            jitterCount = 0;
            // The parent is blocked from the start, before any direction is known.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            if (!interceptDecided) {
                float dx = Math.abs(e.getX() - moveX);
                float dy = Math.abs(e.getY() - moveY);
                // Keeps the gesture when this move is more vertical than horizontal, or the total
                // vertical travel from the down point exceeds touch slop.
                if (dy > dx || Math.abs(e.getY() - downY) > touchSlop) {
                    interceptDecided = true;
                } else if (jitterCount < MAX_JITTER) {
                    // E.g. moves of dx 5, dy 2 within slop raise the count to 1, 2 and 3.
                    jitterCount++;//有短时间的抖动，不要急着决策
                } else {
                    // The fourth ambiguous move releases interception to the parent and ends the
                    // decision.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    interceptDecided = true;
                }
            }
            // Updated on every move, decided or not.
            moveX = e.getX();
            moveY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP ||
                e.getAction() == MotionEvent.ACTION_CANCEL) {
            // Releases the parent at gesture end so a later gesture starts fresh.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(e);
    }
}
