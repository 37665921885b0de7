/*
 * RecyclerView that steps its content upward by the first child's visible extent every three
 * seconds while polling is on. startAutoPoll and stopAutoPoll set the autoPolling flag that
 * PollTask checks before each step and before it reposts itself on the view's message queue. Both
 * methods also make one immediate step without animation.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * @Description: 自动滚动
 */

public class AutoPollRecyclerView extends RecyclerView {

    private Runnable autoPollTask;
    private boolean autoPolling;

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Lets RecyclerView process the touch but returns false, so after ACTION_DOWN the rest of that
     * gesture is not delivered to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        super.onTouchEvent(e);
        return false;
    }

    public void startAutoPoll() {
        if(autoPollTask == null) {
            autoPollTask = new PollTask(this);
        }
        autoPolling = true;
        // Removing the pending task first keeps only one post queued, so repeated starts do not
        // stack extra polls.
        removeCallbacks(autoPollTask);
        postDelayed(autoPollTask, 3000);
        scrollByChildHeight();
    }

    private void scrollByChildHeight() {
        if(getChildCount() > 0) {
            View childView = getChildAt(0);
            // This is the distance from the list's top to the first child's bottom: a height of
            // 120 with a top of -40 scrolls 80, which brings the next child's edge up to the top.
            int scrollY = childView.getHeight() + childView.getTop();
            scrollBy(0, scrollY);
        }
    }

    public void stopAutoPoll() {
        autoPolling = false;
        if(autoPollTask != null) {
            removeCallbacks(autoPollTask);
        }
        scrollByChildHeight();
    }

    static class PollTask implements Runnable {
        /**
         * A weak reference, so a pending post does not keep a detached view alive.
         */
        final WeakReference<AutoPollRecyclerView> viewRef;

        public PollTask(AutoPollRecyclerView recyclerView) {
            viewRef = new WeakReference<>(recyclerView);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = viewRef.get();
            if(recyclerView != null && recyclerView.autoPolling) {
                // With no children the task does not repost, so stepping stops until startAutoPoll
                // runs again.
                if(recyclerView.getChildCount() > 0) {
                    View childView = recyclerView.getChildAt(0);
                    int scrollY = childView.getHeight() + childView.getTop();
                    recyclerView.smoothScrollBy(0, scrollY);
                    recyclerView.removeCallbacks(this);
                    recyclerView.postDelayed(this, 3000);
                }
            }
        }
    }
}
