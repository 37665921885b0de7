/*
 * A RecyclerView for vertical lists inside a parent that can also scroll; it decides on each touch
 * whether the parent may take the gesture. On ACTION_DOWN it asks the parent not to intercept. On
 * each ACTION_MOVE it lets the parent intercept mostly horizontal drags, and vertical drags that
 * push past the list's top or bottom edge. The reverseScroll attribute swaps which edge applies to
 * which drag direction.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zaltatro.fanxing.allinone.resource.ResourceIds;

public class VerticalRecyclerView extends RecyclerView {

    private float downX;
    private float downY;
    private int lastVisiblePosition;
    private int firstVisiblePosition;
    /**
     * Read from the reverseScroll styleable attribute; it stays false unless the layout sets it.
     */
    private boolean reverseScroll = false;

    public VerticalRecyclerView(Context context) {
        this(context, null);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.VerticalRecyclerView, 0, 0);
        if (a != null) {
            reverseScroll = a.getBoolean(ResourceIds.styleable.VerticalRecyclerView_reverseScroll, reverseScroll);
            a.recycle();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Visible positions are refreshed on every event before the switch, so the MOVE checks see
        // the current scroll state. Only layout managers that extend LinearLayoutManager update
        // them; any other kind leaves the previous values in place.
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gLayoutManager = (GridLayoutManager) layoutManager;
                lastVisiblePosition = gLayoutManager.findLastVisibleItemPosition();
                firstVisiblePosition = gLayoutManager.findFirstVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager lLayoutManager = (LinearLayoutManager) layoutManager;
                lastVisiblePosition = lLayoutManager.findLastVisibleItemPosition();
                firstVisiblePosition = lLayoutManager.findFirstVisibleItemPosition();
            }
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // 1.请求父控件不要拦截
                if (getParent() != null) {
                    // Claims the gesture from the start; a later MOVE may hand it back.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // 2.请求父控件要拦截
                boolean hasIntercept;
                // A press at (100, 200) moved to (110, 260) is vertical with the finger going
                // down. In normal mode the parent may then intercept only when item 0 is visible
                // with its top at or below the list's top.
                if (Math.abs(moveY - downY) > Math.abs(moveX - downX)) {
                    hasIntercept = false;
                    if (moveY - downY > 0) { // 手指向下移动，下互动
                        if (reverseScroll) {
                            int itemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager.getItemCount();
                            // The list is at the bottom when the last item is visible and the last
                            // child's bottom lies within the list's height.
                            if (itemCount > 0 && lastVisiblePosition >= totalItemCount - 1 && getChildAt(getChildCount() - 1).getBottom() <= getHeight()) {
                                // 已滑到底部，交给父控件拦截
                                hasIntercept = true;
                            }
                        } else if (firstVisiblePosition == 0 && getChildAt(0).getTop() >= 0) {
                            // In normal order, a downward drag at the top cannot scroll the list
                            // further, so the parent may take it.
                            hasIntercept = true;
                        }
                    } else {
                        if (reverseScroll) {
                            // In reverse mode, an upward drag at the top hands the gesture to the
                            // parent.
                            if (firstVisiblePosition == 0 && getChildAt(0).getTop() >= 0) {
                                hasIntercept = true;
                            }
                        } else {
                            int itemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager.getItemCount();
                            if (itemCount > 0 && lastVisiblePosition >= totalItemCount - 1 && getChildAt(getChildCount() - 1).getBottom() <= getHeight()) {
                                // 已滑到底部，交给父控件拦截
                                hasIntercept = true;
                            }
                        }

                    }
                } else {
                    hasIntercept = true;
                }
                if (getParent() != null) {
                    // Passing !hasIntercept lets the parent intercept again when it should take
                    // over. Other actions, such as UP, leave the last request in place.
                    getParent().requestDisallowInterceptTouchEvent(!hasIntercept);
                }
                break;
        }
        // The event still goes to the RecyclerView itself in every case.
        return super.dispatchTouchEvent(ev);
    }
}
