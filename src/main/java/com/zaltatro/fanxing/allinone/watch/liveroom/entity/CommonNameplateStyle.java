package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import android.graphics.drawable.Drawable;

/**
 * How a nameplate is drawn: its gradient background colours, its text colour and an optional icon.
 */
public class CommonNameplateStyle {
    public final int startBgColor;
    public final int endBgColor;
    public final int textColor;
    public final Drawable plateDrawable;

    public CommonNameplateStyle(int startBgColor, int endBgColor, int textColor, Drawable plateDrawable) {
        this.startBgColor = startBgColor;
        this.endBgColor = endBgColor;
        this.textColor = textColor;
        this.plateDrawable = plateDrawable;
    }
}
