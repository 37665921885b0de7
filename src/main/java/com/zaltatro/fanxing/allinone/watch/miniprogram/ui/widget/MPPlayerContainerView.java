/*
 * A FrameLayout subclass that only passes on the two standard constructors and adds no layout or
 * drawing behaviour of its own.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 房间里小程序浮窗的容器：装着小程序的视图，位置和大小由小程序的浮窗布局决定。
 */
public class MPPlayerContainerView extends FrameLayout {

    public MPPlayerContainerView(Context context) {
        super(context);
    }

    public MPPlayerContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
