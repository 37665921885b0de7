/*
 * A RecyclerView that tells an optional TouchListener about move and release touch events before
 * normal dispatch.
 */
package com.zaltatro.allinone.watch.dynamic.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DynamicDetailMoreRecyclerView extends RecyclerView {

    private TouchListener touchListener = null;

    public DynamicDetailMoreRecyclerView(Context context) {
        super(context);
    }

    public DynamicDetailMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicDetailMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Callbacks are skipped for a null event or when no listener is set. ACTION_CANCEL reaches
        // neither callback, so a cancelled gesture never reports a release.
        if (ev != null && touchListener != null) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                touchListener.onMove();
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                touchListener.onRelease();
            }
        }
        // Touch handling is delegated to RecyclerView whether or not a callback fired, so the
        // listener only observes.
        return super.dispatchTouchEvent(ev);
    }

    public interface TouchListener {
        void onMove();//移动

        void onRelease();//释放
    }
}
