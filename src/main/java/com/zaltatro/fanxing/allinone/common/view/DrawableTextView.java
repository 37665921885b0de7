/*
 * setDrawable places one compound drawable at an exact size without changing the other three
 * sides.
 */
package com.zaltatro.fanxing.allinone.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可按指定大小设置四周图标的文字
 */
public class DrawableTextView extends TextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param position 0 左，1 上，2 右，3 下
     */
    public void setDrawable(int position, Drawable drawable, int width, int height) {
        if (drawable != null) {
            // setCompoundDrawables uses the bounds as they are, so the size has to be set here
            // first.
            drawable.setBounds(0, 0, width, height);
        }
        Drawable[] d = getCompoundDrawables();
        // getCompoundDrawables returns left, top, right, bottom in that order; position is
        // clamped, so -1 means left and 7 means bottom, and a null drawable clears that side.
        d[Math.max(0, Math.min(3, position))] = drawable;
        setCompoundDrawables(d[0], d[1], d[2], d[3]);
    }
}
