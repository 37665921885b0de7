package com.zaltatro.fanxing.allinone.common.widget.circle.imageview;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;

/** An image clipped to a circle (an oval in its bounds). */
public class CircleImage extends RoundedImageView {

    public CircleImage(Context context) {
        this(context, null);
    }

    public CircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }
}
