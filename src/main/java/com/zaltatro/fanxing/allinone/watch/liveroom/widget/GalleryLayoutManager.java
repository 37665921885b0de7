/*
 * Keeps items centred: attachToRecyclerView installs this manager, a LinearSnapHelper and a scroll
 * listener, and the first layout then pads both ends by half the free space so edge items can
 * reach the centre. After each layout and scroll every child gets a fraction, its centre's offset
 * from the list centre in item sizes, and the child nearest the centre becomes the selection,
 * reported when scrolling stops or, with callbackInFling, on each scroll step.
 * smoothScrollToPosition centres its target and scales speed by scrollRatio.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 画廊式的横向（或纵向）列表：项停在中间，离中间的距离（以项宽计的 fraction，左负右正）交给
 * ItemTransformer 变形；停在中间的项为选中项，交给 ItemSelectedListener。
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface ItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    /**
     * Set only by attachToRecyclerView; until then onLayoutChildren skips the padding step.
     */
    private RecyclerView recyclerView;
    private ItemTransformer itemTransformer;
    private ItemSelectedListener selectedListener;
    private boolean callbackInFling;
    private boolean enableSlide = true;
    /** 平滑滚动的速度倍数，0 为立即到位 */
    private float scrollRatio = 1f;
    /**
     * -1 until attached; any non-negative value blocks the first-layout selection in
     * onLayoutCompleted, so attaching with a valid position reports no initial selection.
     */
    private int selectedPos = -1;

    public GalleryLayoutManager(int orientation) {
        // 0 means horizontal and any other value vertical; items are never reversed.
        super(null, orientation == 0 ? HORIZONTAL : VERTICAL, false);
    }

    public void setCallbackInFling(boolean callbackInFling) {
        this.callbackInFling = callbackInFling;
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(ItemSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void setScrollRatio(float scrollRatio) {
        this.scrollRatio = scrollRatio;
    }

    public void setEnableSlide(boolean enableSlide) {
        this.enableSlide = enableSlide;
    }

    /**
     * 挂到列表上并停在 selectedPosition；两端留出半屏的空白，让首尾项也能停在中间
     */
    public void attachToRecyclerView(final RecyclerView recyclerView, int selectedPosition) {
        this.recyclerView = recyclerView;
        this.selectedPos = selectedPosition;
        recyclerView.setLayoutManager(this);
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        // Lets items draw into the padding added in onLayoutChildren, so neighbours stay visible
        // near the ends.
        recyclerView.setClipToPadding(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                transformChildren();
                if (callbackInFling) {
                    updateSelection();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateSelection();
                }
            }
        });
        scrollToPosition(selectedPosition);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (recyclerView != null && getChildCount() > 0) {
            // The first child's size stands for every item: a 1080px list with 360px items gives
            // half 360, so item 0's centre lands at 360 + 180 = 540, the middle.
            int half = (getOrientation() == HORIZONTAL ? getWidth() - getChildAt(0).getWidth() : getHeight() - getChildAt(0).getHeight()) / 2;
            // Re-pads only when the value differs, so the second layout below finds it equal and
            // does not repeat.
            if (half > 0 && (getOrientation() == HORIZONTAL ? recyclerView.getPaddingLeft() : recyclerView.getPaddingTop()) != half) {
                if (getOrientation() == HORIZONTAL) {
                    recyclerView.setPadding(half, recyclerView.getPaddingTop(), half, recyclerView.getPaddingBottom());
                } else {
                    recyclerView.setPadding(recyclerView.getPaddingLeft(), half, recyclerView.getPaddingRight(), half);
                }
                // Lays out again with the new padding in place.
                super.onLayoutChildren(recycler, state);
            }
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformChildren();
        if (selectedPos < 0 && getChildCount() > 0) {
            updateSelection();
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        // While enableSlide is false the list takes no drags or flings on either axis.
        return enableSlide && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return enableSlide && super.canScrollVertically();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A zero or negative ratio jumps instead; selection waits for a posted runnable so it
        // reads positions after the jump's layout.
        if (scrollRatio <= 0f) {
            scrollToPosition(position);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    updateSelection();
                }
            });
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Aligns centres, not edges: box 0..1080 and view 720..1080 give 540 - 900 = -360.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Fewer ms per pixel means a faster scroll: ratio 2 halves the time, 0.5 doubles
                // it.
                return super.calculateSpeedPerPixel(displayMetrics) / scrollRatio;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    private float centerOf(View child) {
        return getOrientation() == HORIZONTAL
                ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
    }

    private float parentCenter() {
        return getOrientation() == HORIZONTAL ? getWidth() / 2f : getHeight() / 2f;
    }

    private void transformChildren() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = getOrientation() == HORIZONTAL ? child.getWidth() : child.getHeight();
            // Skips unmeasured children so the fraction never divides by zero.
            if (size <= 0) {
                continue;
            }
            // E.g. a 360px item centred at 900 in a 1080px list gives (900 - 540) / 360 = 1.0, one
            // item to the right.
            itemTransformer.transformItem(this, child, (centerOf(child) - parentCenter()) / size);
        }
    }

    private void updateSelection() {
        View nearest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(centerOf(child) - parentCenter());
            // Strict less-than keeps the earlier child on a tie.
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        if (nearest == null) {
            return;
        }
        int position = getPosition(nearest);
        // The listener fires only when the nearest position changes.
        if (position != selectedPos) {
            selectedPos = position;
            if (selectedListener != null) {
                selectedListener.onItemSelected(recyclerView, nearest, position);
            }
        }
    }
}
