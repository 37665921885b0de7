/*
 * Shows at most two lines, ending in an ellipsis, until expand lifts the limit.
 */
package com.zaltatro.fanxing.allinone.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 默认只显示几行、多出的以省略号结尾的文字，expand 后显示全部
 */
public class ExpandableTextView extends TextView {
    private static final int COLLAPSED_LINES = 2;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so these override any maxLines or ellipsize given in XML attributes.
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void expand() {
        // Ellipsizing is turned off and the line limit raised to Integer.MAX_VALUE, so the full
        // text is shown.
        setEllipsize(null);
        setMaxLines(Integer.MAX_VALUE);
    }
}
