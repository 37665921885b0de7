package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line TextView whose text, when too long, runs across it while the marquee is on. */
public class MarqueeTextView extends TextView {
    private boolean marqueeEnabled;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setMarqueeRepeatLimit(-1);
    }

    public void setMarqueeEnabled(boolean enabled) {
        marqueeEnabled = enabled;
        setEllipsize(enabled ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        setSelected(enabled);
    }

    /** The marquee runs only on a focused view, so this one counts as focused while it is on. */
    @Override
    public boolean isFocused() {
        return marqueeEnabled || super.isFocused();
    }
}
