/*
 * Adds nothing to TextView: each of its three constructors passes its arguments straight to the
 * matching superclass constructor, so it behaves as a plain TextView.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 应用里文字控件的基类
 */
public class FxTextView extends TextView {

    public FxTextView(Context context) {
        super(context);
    }

    public FxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FxTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
