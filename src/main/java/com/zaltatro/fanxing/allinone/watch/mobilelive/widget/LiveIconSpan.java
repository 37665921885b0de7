/*
 * A DrawableSpan that carries a public extra object for its caller.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.graphics.drawable.Drawable;

import com.zaltatro.fanxing.allinone.common.widget.DrawableSpan;

/**
 * 直播间文字中的图标 span，extra 带着图标所属的业务数据
 */
public class LiveIconSpan extends DrawableSpan {

    /**
     * Set and read by callers only; null until assigned.
     */
    public Object extra;

    public LiveIconSpan(Drawable drawable) {
        super(drawable);
    }
}
