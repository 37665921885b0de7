/*
 * Adds nothing to LinearLayout: both constructors pass straight to the superclass, so its layout
 * and children come from XML or from code that fills it.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 直播间输入栏里的粉丝团入口
 */
public class FansEntranceLayout extends LinearLayout {

    public FansEntranceLayout(Context context) {
        super(context);
    }

    public FansEntranceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
