/*
 * A plain ImageView subclass that adds only the two standard constructors, so it inflates and
 * behaves like any ImageView.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 直播间底栏上正在唱的歌的封面。
 */
public class RotateSongCoverImageView extends ImageView {

    public RotateSongCoverImageView(Context context) {
        super(context);
    }

    public RotateSongCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
