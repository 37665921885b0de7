/*
 * Stores a pixel cap. While the cap is above zero, onMeasure swaps the parent's height spec for an
 * AT_MOST spec of that cap, so RecyclerView measures to its content but no taller.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 高度不超过 setMaxHeight 给定值（像素）的 RecyclerView，内容更多时在其中滚动；0 为不限
 */
public class MaxHeightRecycleView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecycleView(Context context) {
        super(context);
    }

    public MaxHeightRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        if (this.maxHeight != maxHeight) {
            this.maxHeight = maxHeight;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // The parent's own spec is dropped, not combined. With a cap of 400, content of 900
            // measures 400 and scrolls, and content of 200 measures 200.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
