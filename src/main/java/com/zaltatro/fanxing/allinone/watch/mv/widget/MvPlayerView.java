/*
 * Video view that works out its own size and margins from screen metrics and ignores the measure
 * specs. It picks one of three layouts. The first is a centred 9:16 box, used for layout mode 2 or
 * a mobile live room. The second fits the video to the screen and leaves room for a notch in full
 * screen. The third is the same fit without the notch step. Screen sizes are read once in the
 * constructor, and maxHeight is computed on the first measure and then kept. setVideoSize and
 * setLayoutMode request a new layout; setLandscape, setFullScreen and configuration changes only
 * take effect at the next measure.
 */
package com.zaltatro.fanxing.allinone.watch.mv.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.notch.NotchHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.playermanager.VideoView;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

public class MvPlayerView extends VideoView {

    private boolean fullScreen = false;
    private boolean landscape;
    /**
     * 布局模式 1-宽占满,高根据宽和比例适配 2-全屏
     */
    private int layoutMode = 1;
    private int screenWidth, screenHeight, maxHeight;
    private float videoWidth, videoHeight;

    public MvPlayerView(Context context) {
        this(context, null);
    }

    public MvPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // screenWidth takes the shorter display side, so it is the portrait width whatever the
        // orientation at construction. screenHeight takes the larger of the two screen heights and
        // is later used as the landscape width.
        screenWidth = Math.min(DisplayUtils.getDisplayWidth(context), DisplayUtils.getDisplayHeight(context));
        screenHeight = Math.max(DisplayUtils.getScreenHeight(context), DisplayUtils.getRealScreenHeight(context));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // maxHeight is computed only while it is 0 or less, so the first successful result is kept
        // for the life of the view.
        if (maxHeight <= 0) {
            maxHeight = computeMaxHeight();
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // The cropped layout wins over fullScreen: mode 2 or a mobile room type ignores the
        // fullScreen flag.
        if (this.layoutMode == 2 || LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE) {
            layoutCropped(layoutParams);
        } else if (fullScreen) {
            layoutWithNotch(layoutParams);
        } else {
            layoutDefault(layoutParams);
        }
    }

    /**
     * For an Activity context the status bar height is taken off the screen height twice, or once
     * when the manufacturer is "oppo". For example, a screen of 2340 with a bar of 80 gives 2180,
     * or 2260. Other contexts use the display height. The result is never below the display width.
     */
    private int computeMaxHeight() {
        int maxHeight;
        if (getContext() instanceof Activity) {
            maxHeight = DisplayUtils.getScreenHeight(getContext()) -
                    DisplayUtils.getStatusBarHeight((Activity) getContext());
            if (!Build.MANUFACTURER.toLowerCase().equals("oppo")) {
                maxHeight -= DisplayUtils.getStatusBarHeight((Activity) getContext());
            }
        } else {
            maxHeight = DisplayUtils.getDisplayHeight(getContext());
        }
        return Math.max(maxHeight, DisplayUtils.getDisplayWidth(getContext()));
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape is treated as portrait. No layout is requested
        // here.
        boolean landscape = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        this.landscape = landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    private void layoutDefault(ViewGroup.MarginLayoutParams layoutParams) {
        int measureHeight;
        int measureWidth;
        int countTopMargin = 0;
        int countLeftMargin = 0;
        // In landscape the view starts at the long screen side by the display height. A video that
        // is at least as tall relative to its width as that area is narrowed to fit the height and
        // centred. For example, 2340x1080 with a 4:3 video gives a width of 1440 and a left margin
        // of 450. An exactly 16:9 video skips this and keeps the full width.
        if (landscape) {
            measureWidth = screenHeight;
            measureHeight = DisplayUtils.getDisplayHeight(getContext());
            float measureHeightF = measureHeight;
            float heightWidthRatio = videoHeight / videoWidth;
            if (heightWidthRatio != 9f / 16 && heightWidthRatio >= measureHeightF / measureWidth) {
                measureWidth = (int) (measureHeightF / heightWidthRatio);
                countLeftMargin = (int) ((screenHeight - measureWidth) / 2.0);
            }
        } else {
            // In portrait the view matches the fixed-ratio rule, and the top margin centres it in
            // the application's screen height. For example, a width of 1080 and a 16:9 video give
            // a height of 607 and a top margin of (2340-607)/2 = 866.
            if (videoWidth > 0 && videoHeight > 0 && videoHeight / videoWidth < 0.75f) {
                measureWidth = screenWidth;
                measureHeight = (int) (measureWidth * (videoHeight / videoWidth));
                countTopMargin = (DisplayUtils.getScreenHeight(AppFacade.getApplication()) - measureHeight) / 2;

            } else {
                measureWidth = screenWidth;
                measureHeight = measureWidth * 3 / 4;
                countTopMargin = (DisplayUtils.getScreenHeight(AppFacade.getApplication()) - measureHeight) / 2;
            }
        }
        // Both margins are written each time, so the axis not being centred goes back to 0 after a
        // change of orientation.
        layoutParams.topMargin = countTopMargin;
        layoutParams.leftMargin = countLeftMargin;
        setLayoutParams(layoutParams);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * Differs from layoutDefault in two ways in landscape: there is no 16:9 exception, and the
     * notch height is taken off the width before centring. The notch step applies only when the
     * context is an Activity and a notch is reported.
     */
    private void layoutWithNotch(ViewGroup.MarginLayoutParams layoutParams) {
        int measureHeight;
        int measureWidth;
        int countTopMargin = 0;
        int countLeftMargin = 0;

        if (landscape) {
            measureWidth = screenHeight;
            measureHeight = DisplayUtils.getDisplayHeight(getContext());
            float measureHeightF = measureHeight;
            float heightWidthRatio = videoHeight / videoWidth;
            if (heightWidthRatio >= measureHeightF / measureWidth) {
                int videoLayoutWidth = (int) (measureHeightF / heightWidthRatio);
                // 刘海屏需从可用宽度中扣除刘海高度后再居中
                if (getContext() != null && getContext() instanceof Activity) {
                    if (NotchHelper.getInstance().hasNotch((Activity) getContext())) {
                        int notchH = NotchHelper.getInstance().getNotchHeight((Activity) getContext());
                        if (notchH >= 0) {
                            measureWidth -= notchH;
                        }
                    }
                }
                // measureWidth still holds the width left after the notch at this point. For
                // example, (2340-80-1440)/2 gives a left margin of 410, and only then is the width
                // replaced by the video width.
                countLeftMargin = (int) ((measureWidth - videoLayoutWidth) / 2.0);
                measureWidth = videoLayoutWidth;
            }
        } else {
            if (videoWidth > 0 && videoHeight > 0 && videoHeight / videoWidth < 0.75f) {
                measureWidth = screenWidth;
                measureHeight = (int) (measureWidth * (videoHeight / videoWidth));
                countTopMargin = (DisplayUtils.getScreenHeight(AppFacade.getApplication()) - measureHeight) / 2;

            } else {
                measureWidth = screenWidth;
                measureHeight = measureWidth * 3 / 4;
                countTopMargin = (DisplayUtils.getScreenHeight(AppFacade.getApplication()) - measureHeight) / 2;
            }
        }
        layoutParams.topMargin = countTopMargin;
        layoutParams.leftMargin = countLeftMargin;
        setLayoutParams(layoutParams);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * Builds a 9:16 box that fills either the screen width or maxHeight, whichever gives the
     * larger box. For example, 1080/2180 = 0.495 is not above 0.5625, so the box is 2180 high by
     * 1226 wide. For 1080/1800 = 0.6 it is 1080 wide by 1920 high.
     */
    private void layoutCropped(ViewGroup.MarginLayoutParams layoutParams) {
        int measureHeight;
        int measureWidth;

        if (screenWidth * 1.0f / maxHeight > 0.5625f) {
            measureWidth = screenWidth;
            measureHeight = (int) (measureWidth * 16.0f / 9);
        } else {
            measureHeight = maxHeight;
            measureWidth = (int) (measureHeight * 9.0f / 16);
        }
        setMeasuredDimension(measureWidth, measureHeight);

        // When the box is larger than the screen, these margins go negative and split the overflow
        // evenly. For example, (1080-1226)/2 = -73 on each side, or a top margin of (1800-1920)/2
        // = -60.
        layoutParams.leftMargin = (screenWidth - measureWidth) / 2;
        layoutParams.rightMargin = (screenWidth - measureWidth) / 2;
        layoutParams.topMargin = (maxHeight - measureHeight) / 2;
        setLayoutParams(layoutParams);
    }

    public void setVideoSize(float width, float height) {
        this.videoWidth = width;
        this.videoHeight = height;
        requestLayout();
    }

    /**
     * Mode 2 switches to the 9:16 box; any other value goes back to the fullScreen or default
     * layouts.
     */
    public void setLayoutMode(int mode) {
        this.layoutMode = mode;
        requestLayout();
    }
}
