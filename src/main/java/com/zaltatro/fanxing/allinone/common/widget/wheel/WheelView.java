/*
 * Shows a fixed window of adapter views stacked vertically in equal-height slots, with the current
 * item in the middle slot. All slots are rebuilt whenever the current item, the adapter or the
 * window size changes. Once an adapter is set, the wheel takes touches away from its children. A
 * drag past the touch slop starts scrolling, and each full item height dragged moves the current
 * item by one; a tap without a drag selects the item in the tapped slot. Changing listeners hear
 * each change made through setCurrentItem, and scrolling listeners hear each drag start and end.
 */
package com.zaltatro.fanxing.allinone.common.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: it shows the visible items around the current one, the current one in
 * the middle, and a drag turns it one item per item height.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter adapter;
    /**
     * With an even count, the current item sits just below the middle; for example, 4 slots show
     * items c-2 to c+1.
     */
    private int visibleItems = 5;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * Pixels a finger must travel before a press counts as a drag.
     */
    private final int touchSlop;
    /**
     * Y at which the last whole-item step was taken; it moves only by whole item heights, so
     * leftover drag carries into the next step.
     */
    private float lastY;
    /**
     * Y of the press, used only for the slop test.
     */
    private float downY;
    /**
     * True from passing the slop until release; at release it decides between a drag end and a
     * tap.
     */
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        // Counts below 1 become 1. The slot views are rebuilt at once, and itemHeight now divides
        // by the new count.
        invalidateWheel(false);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // A new adapter rebuilds the slots and pulls currentItem into its range.
        invalidateWheel(true);
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Turns the wheel to this item (kept within the adapter's items) and tells the changing
     * listeners when it moved.
     */
    public void setCurrentItem(int index) {
        int count = adapter != null ? adapter.getItemsCount() : 0;
        // With no adapter or no items, the call does nothing and no listener fires.
        if (count == 0) {
            return;
        }
        // Out-of-range targets clamp; for example, 12 with 10 items becomes 9.
        index = Math.max(0, Math.min(count - 1, index));
        // Nothing is rebuilt and no listener fires when the clamped item is already current.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidateWheel(false);
        // Iterates over a copy, so a listener may add listeners during the callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Lays out the item views again from the adapter; the current item is kept within its items.
     */
    public void invalidateWheel(boolean clearCaches) {
        // Every slot view is recreated, and the adapter is always passed a null convertView.
        removeAllViews();
        int count = adapter != null ? adapter.getItemsCount() : 0;
        // Only lowers currentItem, to 0 when there are no items. This change fires no changing
        // listener.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        int half = visibleItems / 2;
        // Slots before the first item or after the last get empty Views, so the current item stays
        // in the middle slot; with item 0 and 5 slots, slots 0 and 1 are blank.
        for (int i = currentItem - half; i < currentItem - half + visibleItems; i++) {
            View item = i >= 0 && i < count ? adapter.getItem(i, null, this) : null;
            if (item == null) {
                item = new View(getContext());
            }
            // Height 0 with weight 1 splits the wheel's height equally among the slots, which
            // matches itemHeight.
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    private int itemHeight() {
        // At least 1 px, so the step division stays finite before layout.
        return Math.max(1, getHeight() / visibleItems);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once an adapter is set, every event is intercepted, so item views never receive touches.
        return adapter != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (scrolling) {
                    // A drag of one item height upwards moves to the next item.
                    int steps = (int) ((lastY - event.getY()) / itemHeight());
                    if (steps != 0) {
                        // The cast truncates toward zero and the remainder is kept. With height
                        // 50, a 120 px upward drag gives 2 steps and moves lastY by 100, leaving
                        // 20 px toward the next step. A downward drag gives negative steps.
                        lastY -= steps * itemHeight();
                        // setCurrentItem clamps the target, so dragging past either end leaves the
                        // item unchanged while lastY still moves.
                        setCurrentItem(currentItem + steps);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Scrolling listeners are told only if a drag had started. Otherwise an UP counts
                // as a tap: with 5 slots of height 50, a tap at y = 20 falls in slot 0 and selects
                // currentItem - 2. A CANCEL without a drag changes nothing.
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap above or below the middle turns the wheel to the tapped item.
                    setCurrentItem(currentItem + (int) (event.getY() / itemHeight()) - visibleItems / 2);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
