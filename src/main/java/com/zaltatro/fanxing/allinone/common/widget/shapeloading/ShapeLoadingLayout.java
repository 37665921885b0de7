/*
 * Builds a skeleton placeholder. Builder collects an item layout, an item count, a column count
 * and an optional row cap. build() fills the container with a vertical column of horizontal rows,
 * and every item is inflated from the same layout and takes an equal share of its row's width. The
 * bind listener sees each item with its index after it is added. The returned object only switches
 * the container between VISIBLE and GONE, so build must run before show for the items to exist.
 */
package com.zaltatro.fanxing.allinone.common.widget.shapeloading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 加载中的骨架占位：在给定容器里按列数排出若干个占位项（同一布局），show 显示、hide 隐藏
 */
public class ShapeLoadingLayout {

    public interface OnItemBindListener {
        void onBindItem(View viewItem, int position);
    }

    /**
     * When null, show and hide do nothing.
     */
    private final View container;

    private ShapeLoadingLayout(View container) {
        this.container = container;
    }

    public void show() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public static class Builder {
        private final View container;
        private int itemLayout;
        /**
         * Defaults are one item in one column with no row cap.
         */
        private int itemCount = 1;
        private int spanCount = 1;
        /**
         * MAX_VALUE stands for no row limit; build tests for it before multiplying.
         */
        private int rowCount = Integer.MAX_VALUE;
        private OnItemBindListener bindListener;

        public Builder(View container) {
            this.container = container;
        }

        public Builder setItemLayout(int layoutRes) {
            this.itemLayout = layoutRes;
            return this;
        }

        public Builder setItemCount(int count) {
            // Negative counts clamp to 0, which gives an empty column.
            this.itemCount = Math.max(0, count);
            return this;
        }

        public Builder setSpanCount(int count) {
            // Kept at least 1, so i % spanCount in build never divides by zero.
            this.spanCount = Math.max(1, count);
            return this;
        }

        public Builder setRowCount(int count) {
            this.rowCount = Math.max(0, count);
            return this;
        }

        public Builder setOnItemBindListener(OnItemBindListener listener) {
            this.bindListener = listener;
            return this;
        }

        /** 在容器里排好占位项（最多 rowCount 行） */
        public ShapeLoadingLayout build() {
            // With a container that is not a ViewGroup, or with item layout 0, nothing is laid
            // out, but a wrapper is still returned.
            if (container instanceof ViewGroup && itemLayout != 0) {
                ViewGroup parent = (ViewGroup) container;
                // Clears whatever the container held, including the items of an earlier build.
                parent.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                LinearLayout column = new LinearLayout(parent.getContext());
                column.setOrientation(LinearLayout.VERTICAL);
                // Example: 10 items, 3 per row and rowCount 2 give min(10, 6) = 6 items in two
                // full rows. With no row cap, all 10 fill four rows, and the lone item in the last
                // row spreads over the whole width.
                int count = Math.min(itemCount, rowCount == Integer.MAX_VALUE ? itemCount : rowCount * spanCount);
                LinearLayout row = null;
                for (int i = 0; i < count; i++) {
                    // A new row starts at every multiple of spanCount; i = 0 starts the first, so
                    // row is set before it is used.
                    if (i % spanCount == 0) {
                        row = new LinearLayout(parent.getContext());
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        column.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    // row is passed as the parent so the layout's root params resolve, but the
                    // item is not attached here; it is added just below.
                    View item = inflater.inflate(itemLayout, row, false);
                    // Width 0 with weight 1 shares the row's width equally among its items.
                    row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                    if (bindListener != null) {
                        // position is the overall index, counted across rows.
                        bindListener.onBindItem(item, i);
                    }
                }
                parent.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new ShapeLoadingLayout(container);
        }
    }
}
