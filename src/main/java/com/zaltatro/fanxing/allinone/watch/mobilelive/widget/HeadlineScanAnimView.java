/*
 * Slides a light image horizontally across a pill-shaped clip: slideAnimator moves the child
 * ImageView's translationX from minus the drawable's width to the view width. start attaches a
 * ScanLoopListener whose onAnimationEnd starts the animator again after repeatDelay, unless stop
 * has set stopped or looping is off. onSizeChanged rebuilds both the slide range and the clip
 * path, so ranges set before layout are replaced once the view has a size.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

import java.lang.ref.WeakReference;

public class HeadlineScanAnimView extends FrameLayout {

    private ImageView imageView;
    private ObjectAnimator slideAnimator;
    private Path clipPath;
    /**
     * The wait in ms between loops, applied as the animator's start delay after each run.
     */
    private long repeatDelay = 1;
    /** 动画开始播放前的延迟时间 */
    private long startDelay = 0;

    /** 动画停止播放标识(用于stop的时候, 保证动画结束时slideAnimator.start()的调用不执行) */
    private boolean stopped;
    private boolean loopEnabled = true;


    public HeadlineScanAnimView(Context context) {
        super(context);

        initViews();
    }

    public HeadlineScanAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public HeadlineScanAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    private void initViews() {
        imageView = new ImageView(getContext());
        clipPath = new Path();

        imageView.setImageResource(ResourceIds.DrawableRes.headline_scan_light);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        int screenW = DisplayUtils.getScreenWidth(getContext());

        // Until onSizeChanged runs, the slide ends at the screen width instead of the view width.
        slideAnimator = ObjectAnimator.ofFloat(imageView, "translationX", -imageView.getDrawable().getIntrinsicWidth(), screenW).setDuration(1000);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // 裁剪形状(一个圆角矩形)
        canvas.clipPath(clipPath);

        // Children are drawn only inside the rounded path built in onSizeChanged.
        super.dispatchDraw(canvas);

        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 扫光切图移动到控件右边缘
        slideAnimator.setFloatValues(-imageView.getDrawable().getIntrinsicWidth(), w);

        // The corners are quadratic curves through the edge midpoints, which gives round ends.
        // Example: w 300, h 40: radius 20, and the straight top and bottom edges run from x 20 to
        // 280.
        float radius = h / 2.0f;
        // 切图适配
        clipPath.reset();
        clipPath.moveTo(radius, 0.0f);
        clipPath.lineTo(w - radius, 0.0f);
        clipPath.quadTo(w, 0.0f, w, radius);
        clipPath.quadTo(w, h, w - radius, h);
        clipPath.lineTo(radius, h);
        clipPath.quadTo(0.0f, h, 0.0f, radius);
        clipPath.quadTo(0.0f, 0.0f, radius, 0.0f);
        clipPath.close();
    }

    public void start() {
        setVisibility(VISIBLE);
        stopped = false;

        // Any earlier listener is dropped so only one loop listener is attached.
        slideAnimator.removeAllListeners();
        slideAnimator.addListener(new ScanLoopListener(this));


        if(startDelay > 0) {
            // During the start delay the animator leaves the image alone, so it is first parked
            // off the left edge instead of staying where the last run left it.
            imageView.setTranslationX(-imageView.getDrawable().getIntrinsicWidth());
        }
        // Each start resets the delay to startDelay; after the first run the listener swaps in
        // repeatDelay.
        slideAnimator.setStartDelay(startDelay);
        slideAnimator.start();
    }

    public void stop() {
        setVisibility(GONE);
        // Set before cancel: cancel delivers onAnimationEnd, and this flag keeps the listener from
        // starting the animator again.
        stopped = true;
        slideAnimator.cancel();
        slideAnimator.removeAllListeners();
    }

    public void setScanDuration(long duration) {
        slideAnimator.setDuration(duration);
    }

    public void setRepeatDelay(long delay) {
        this.repeatDelay = delay;
    }

    public void setRepeatInterval(long delay) {
        setRepeatDelay(delay);
    }

    public void startScan() {
        start();
    }

    public void stopScan() {
        stop();
    }

    public void setStartDelay(long delay) {
        this.startDelay = delay;
    }

    public void setScanDrawable(int resId) {
        setScanResource(resId);
    }

    public void setScanResource(int resId) {
        imageView.setImageResource(resId);
        // getWidth() is 0 before layout; onSizeChanged later replaces the end value.
        slideAnimator.setFloatValues(-imageView.getDrawable().getIntrinsicWidth(), getWidth());
    }

    public void setLoopEnabled(boolean enabled) {
        this.loopEnabled = enabled;
    }

    private static class ScanLoopListener extends AnimatorListenerAdapter {

        private WeakReference<HeadlineScanAnimView> viewRef;

        public ScanLoopListener(HeadlineScanAnimView host) {
            this.viewRef = new WeakReference<>(host);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            HeadlineScanAnimView animView = viewRef.get();
            if(animView != null) {
                if(animView.imageView != null) {
                    // On cancel the image goes back off the left edge.
                    animView.imageView.setTranslationX(-animView.imageView.getDrawable().getIntrinsicWidth());
                }
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            HeadlineScanAnimView animView = viewRef.get();
            if(animView != null) {
                if(animView.slideAnimator != null) {
                    // Later loops wait repeatDelay. The delay is set even when no restart follows,
                    // and the next start() overwrites it.
                    animView.slideAnimator.setStartDelay(animView.repeatDelay);
                    if(!animView.stopped && animView.loopEnabled) {
                        animView.slideAnimator.start();
                    }
                }
            }
        }
    }
}
