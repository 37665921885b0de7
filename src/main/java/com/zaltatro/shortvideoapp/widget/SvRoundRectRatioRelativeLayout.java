/*
 * Sizes the layout's height from its measured width so it keeps the ratio given through setRatio
 * or setRatioSize. Each change asks for a new layout pass, and onMeasure fixes an exact height
 * before RelativeLayout measures its children.
 */
package com.zaltatro.shortvideoapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that keeps the width to height ratio it is given: its height follows its width.
 */
public class SvRoundRectRatioRelativeLayout extends RelativeLayout {
    private int ratioWidth;
    private int ratioHeight;

    public SvRoundRectRatioRelativeLayout(Context context) {
        super(context);
    }

    public SvRoundRectRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        // Without a new layout pass, the new ratio would wait until something else remeasured the
        // view.
        requestLayout();
    }

    public void setRatioSize(int width, int height) {
        setRatio(width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is skipped while either ratio part is 0 or less, or while the parent sets no width
        // bound (UNSPECIFIED). The view then measures as a plain RelativeLayout. Example: a width
        // of 1080 with a ratio of 16:9 gives 1080*9/16 = 607, by integer division.
        if (ratioWidth > 0 && ratioHeight > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * ratioHeight / ratioWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
