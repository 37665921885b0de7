/*
 * A holder that cannot be instantiated, for listener interfaces shared by widgets; the item
 * listener is generic in its data.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.view.View;

/**
 * 控件的通用监听
 */
public final class WidgetListeners {

    private WidgetListeners() {
    }

    /** 列表项被点击：点击的View、位置和该项的数据 */
    public interface ItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }
}
