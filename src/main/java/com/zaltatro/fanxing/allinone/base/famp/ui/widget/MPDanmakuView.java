package com.zaltatro.fanxing.allinone.base.famp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The area over a mini program where the chat feature shows the room's messages as danmaku.
 */
public class MPDanmakuView extends FrameLayout {

    public MPDanmakuView(Context context) {
        super(context);
    }

    public MPDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
