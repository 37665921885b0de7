package com.zaltatro.shortvideoapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of the short-video pages (covers, frames, backgrounds); the app's image loader
 * and the pages set its picture.
 */
public class SVFrescoImageView extends ImageView {

    public SVFrescoImageView(Context context) {
        super(context);
    }

    public SVFrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVFrescoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
