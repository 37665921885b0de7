/*
 * A frame layout whose stopRotate cancels any running view-property animation and turns the view
 * back to an angle of zero.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 转动的容器（歌曲封面的唱片）：stopRotate 停下并回正。
 */
public class RotateFrameLayout extends FrameLayout {

    public RotateFrameLayout(Context context) {
        super(context);
    }

    public RotateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopRotate() {
        // Cancelling first keeps a running animation from writing a new angle after the reset.
        animate().cancel();
        setRotation(0F);
    }
}
