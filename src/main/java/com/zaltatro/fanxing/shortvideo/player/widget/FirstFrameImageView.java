package com.zaltatro.fanxing.shortvideo.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The cover of a short video, shown over the player until its first frame is drawn.
 */
public class FirstFrameImageView extends ImageView {

    public FirstFrameImageView(Context context) {
        super(context);
    }

    public FirstFrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the cover out again for the parent's present size (after a rotation). */
    public void updateLayout() {
        requestLayout();
    }
}
