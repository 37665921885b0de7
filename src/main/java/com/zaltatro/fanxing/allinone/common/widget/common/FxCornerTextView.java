package com.zaltatro.fanxing.allinone.common.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FxCornerTextView extends TextView {
    public FxCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
