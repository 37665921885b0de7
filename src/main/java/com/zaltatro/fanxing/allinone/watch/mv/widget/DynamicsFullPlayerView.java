/*
 * Sizes a video view from its parent's width instead of from the measure specs it is given. In the
 * default mode the height follows the video's aspect ratio, but the view is never taller than 3:4
 * of its width. Layout mode 2 gives a 9:16 box based on the parent's width or height. setVideoSize
 * and setLayoutMode store their inputs and call requestLayout, so onMeasure runs again with the
 * new values.
 */
package com.zaltatro.fanxing.allinone.watch.mv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.playermanager.VideoView;

public class DynamicsFullPlayerView extends VideoView {
    public DynamicsFullPlayerView(Context context) {
        super(context, null);
    }

    public DynamicsFullPlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    public DynamicsFullPlayerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    private int parentHeight;
    private int parentWidth;

    private float videoWidth;
    private float videoHeight;
    /**
     * 布局模式 1-宽占满,高根据宽和比例适配 2-全屏
     */
    private int layoutMode = 1;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Only mode 2 gives the 9:16 box; every other mode value, including unknown ones, uses the
        // fixed-ratio path.
        if (this.layoutMode == 2) {
            measureFullScreen(layoutParams);
        } else {
            measureFixedRatio(layoutParams);
        }
    }

    private void measureFixedRatio(ViewGroup.MarginLayoutParams marginLayoutParams) {
        if (getParent() instanceof ViewGroup) {
            this.parentWidth = ((ViewGroup) getParent()).getWidth();
        }
        // If the parent is not a ViewGroup, the width from an earlier pass is kept. A parent that
        // is not laid out yet reports 0, so the screen width is used instead.
        if (this.parentWidth <= 0) {
            this.parentWidth = DisplayUtils.getScreenWidth(getContext());
        }

        int layoutHeight;
        int layoutWidth;
        // Example with a parent 1080 wide: a 1920x1080 video has a ratio of 0.5625, so the height
        // is 607. A taller video, or one whose size is not set yet, gets 1080*3/4 = 810.
        if (videoWidth > 0 && videoHeight > 0 && videoHeight / videoWidth < 0.75f) {
            layoutWidth = parentWidth;
            layoutHeight = (int) (layoutWidth * (videoHeight / videoWidth));
        } else {
            layoutWidth = parentWidth;
            layoutHeight = layoutWidth * 3 / 4;
        }

        setLayoutParams(marginLayoutParams);
        setMeasuredDimension(layoutWidth, layoutHeight);
    }

    private void measureFullScreen(ViewGroup.MarginLayoutParams marginLayoutParams) {
        if (getParent() instanceof ViewGroup) {
            this.parentWidth = ((ViewGroup) getParent()).getWidth();
            this.parentHeight = ((ViewGroup) getParent()).getHeight();
        }

        if (this.parentWidth <= 0) {
            this.parentWidth = DisplayUtils.getScreenWidth(getContext());
        }

        if (this.parentHeight <= 0) {
            this.parentHeight = DisplayUtils.getScreenHeight(getContext());
        }

        float ratio = this.parentWidth * 1.0f / this.parentHeight;
        int layoutWidth;
        int layoutHeight;

        // 父容器宽高比在 9/16 与 3/4 之间时以宽为基准填充高度，否则以高为基准
        if (ratio > 0.75f || !(ratio > 0.5625f)) {
            // Example of the height-based case: a 1080x2400 parent (ratio 0.45) gives 2400 high by
            // 1350 wide, which is wider than the parent. A ratio of exactly 0.5625 also lands
            // here, because the test is strict.
            layoutHeight = this.parentHeight;
            layoutWidth = (int) (layoutHeight * 9f / 16);
        } else {
            // Example of the width-based case: a 1080x1600 parent (ratio 0.675) gives 1080 wide by
            // 1920 high, which is taller than the parent.
            layoutWidth = this.parentWidth;
            layoutHeight = (int) (layoutWidth * 16f / 9);
        }
        setMeasuredDimension(layoutWidth, layoutHeight);
        setLayoutParams(marginLayoutParams);
    }

    /**
     * Sizes of 0 or less make the fixed-ratio path fall back to a 3:4 height.
     */
    public void setVideoSize(float width, float height) {
        this.videoWidth = width;
        this.videoHeight = height;
        requestLayout();
    }

    public void setLayoutMode(int mode) {
        this.layoutMode = mode;
        requestLayout();
    }
}
