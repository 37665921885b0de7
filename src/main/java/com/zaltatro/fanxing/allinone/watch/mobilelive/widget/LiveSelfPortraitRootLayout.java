package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of the self-portrait pendant inside {@link LiveSelfPortraitLayout}: it holds the
 * pendant's web view and its snapshot, and is what the user drags.
 */
public class LiveSelfPortraitRootLayout extends FrameLayout {

    public LiveSelfPortraitRootLayout(Context context) {
        super(context);
    }

    public LiveSelfPortraitRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveSelfPortraitRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
