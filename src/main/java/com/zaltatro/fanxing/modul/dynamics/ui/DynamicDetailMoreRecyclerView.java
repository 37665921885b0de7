/*
 * A RecyclerView that tells an optional listener about every finger move in its touch stream. The
 * listener runs before normal dispatch, so scrolling and child touches behave as usual.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DynamicDetailMoreRecyclerView extends RecyclerView {
    public DynamicDetailMoreRecyclerView(Context context) {
        super(context);
    }

    public DynamicDetailMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicDetailMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface TouchMoveListener {
        void onTouchMove();
    }

    private TouchMoveListener touchListener;

    public void setTouchListener(TouchMoveListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs on every ACTION_MOVE, so it fires many times during one drag. Because it runs
        // before super, it also sees moves that child views later consume.
        if (ev != null && ev.getAction() == MotionEvent.ACTION_MOVE && touchListener != null) {
            touchListener.onTouchMove();
        }
        return super.dispatchTouchEvent(ev);
    }
}
