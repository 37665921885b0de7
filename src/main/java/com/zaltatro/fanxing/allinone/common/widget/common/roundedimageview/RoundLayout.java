package com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame that holds a rounded picture, as its layouts name it. */
public class RoundLayout extends FrameLayout {
    public RoundLayout(Context context) {
        super(context);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
