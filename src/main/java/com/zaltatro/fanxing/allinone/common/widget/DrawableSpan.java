package com.zaltatro.fanxing.allinone.common.widget;

import android.graphics.drawable.Drawable;

/** A picture in a line of text, centred on the text (see CenterImageSpan). */
public class DrawableSpan extends CenterImageSpan {
    public DrawableSpan(Drawable drawable) {
        super(drawable);
    }
}
