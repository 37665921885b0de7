/*
 * Runs the play cycle on the view's own message queue with two runnables. playRunnable shows the
 * anim view and starts one pass; endRunnable hides it after the pass and schedules the next while
 * played is below repeatCount. startAnim and resetAnim remove both runnables first, so a restart
 * never overlaps a pending pass. A pass lasts the sum of an AnimationDrawable's frame durations,
 * or one second for any other drawable.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.common.widget.BottomIconImageView;

/**
 * 直播间底栏的礼物按钮：按钮上叠着一个动画视图（setAnimView），startAnim 后隔 animDelay 播一次，
 * 共播 repeatCount 次；动画视图是帧动画时播它的帧，播完收起。
 */
public class BottomGiftImageView extends BottomIconImageView {

    private static final long DEFAULT_PLAY_MS = 1000L;

    private ImageView animView;
    private long animDelay;
    private int repeatCount = 1;
    /**
     * Counts the passes started since the last reset and is compared with repeatCount after each
     * pass.
     */
    private int played;

    private final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            playOnce();
        }
    };

    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            stopFrames();
            if (animView != null) {
                animView.setVisibility(View.GONE);
            }
            // For example, with repeatCount 3, passes 1 and 2 schedule another and pass 3 stops. A
            // count of 0 or less still plays once, because the check comes after the pass.
            if (played < repeatCount) {
                postDelayed(playRunnable, animDelay);
            }
        }
    };

    public BottomGiftImageView(Context context) {
        super(context);
    }

    public BottomGiftImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimView(ImageView view) {
        this.animView = view;
    }

    /** 两次播放之间（和第一次之前）的间隔 */
    public void setAnimDelay(long delayMs) {
        // Negative delays are clamped to 0, so the next pass is posted right away.
        this.animDelay = Math.max(0L, delayMs);
    }

    public void setRepeatCount(int count) {
        this.repeatCount = count;
    }

    public void startAnim() {
        resetAnim();
        postDelayed(playRunnable, animDelay);
    }

    private void playOnce() {
        if (animView == null) {
            // With no anim view the cycle ends here: the pass is not counted and no end is posted.
            return;
        }
        played++;
        animView.setVisibility(View.VISIBLE);
        long duration = DEFAULT_PLAY_MS;
        Drawable drawable = animView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable frames = (AnimationDrawable) drawable;
            // For example, three frames of 100 ms give a 300 ms pass; a drawable with no frames
            // gives 0 and ends at once.
            duration = 0L;
            for (int i = 0; i < frames.getNumberOfFrames(); i++) {
                duration += frames.getDuration(i);
            }
            // One-shot makes the last frame hold instead of looping, and stop then start rewinds
            // to the first frame for each pass.
            frames.setOneShot(true);
            frames.stop();
            frames.start();
        }
        postDelayed(endRunnable, duration);
    }

    private void stopFrames() {
        if (animView != null && animView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) animView.getDrawable()).stop();
        }
    }

    /** 停下动画并收起动画视图 */
    public void resetAnim() {
        // Both pending runnables are removed, so a pass in progress neither ends later nor
        // schedules another.
        removeCallbacks(playRunnable);
        removeCallbacks(endRunnable);
        played = 0;
        stopFrames();
        if (animView != null) {
            animView.setVisibility(View.GONE);
        }
    }

    public void release() {
        resetAnim();
        animView = null;
    }
}
