/*
 * Sets grid spacing from a large or normal mode and reports the grid's own size changes to one
 * listener.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 表情格子：大图模式时格子间距加大；尺寸变化后告诉监听，面板据此调整容器大小
 */
public class EmoticonGridView extends GridView {

    public interface OnItemSizeChangeListener {
        void onItemSizeChanged(int width, int height);
    }

    private OnItemSizeChangeListener sizeChangeListener;

    public EmoticonGridView(Context context) {
        super(context);
    }

    public EmoticonGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLargeMode(boolean large) {
        // 12 dp or 6 dp, rounded: at density 2 that is 24 or 12 px, used for both directions.
        int spacing = Math.round((large ? 12 : 6) * getResources().getDisplayMetrics().density);
        setVerticalSpacing(spacing);
        setHorizontalSpacing(spacing);
    }

    public void setOnItemSizeChangeListener(OnItemSizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width and height passed are the whole grid's; the first layout also reports, since
        // the old sizes start at 0.
        if (sizeChangeListener != null && (w != oldw || h != oldh)) {
            sizeChangeListener.onItemSizeChanged(w, h);
        }
    }
}
