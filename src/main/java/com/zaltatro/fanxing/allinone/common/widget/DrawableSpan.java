package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/** A picture in a line of text, centred on the text (see CenterImageSpan). */
public class DrawableSpan extends CenterImageSpan {
    public DrawableSpan(Drawable drawable) {
        super(drawable);
    }

    /** The drawable resource at its own size. */
    public DrawableSpan(Context context, int resId) {
        super(boundedDrawable(context, resId));
    }

    private static Drawable boundedDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
