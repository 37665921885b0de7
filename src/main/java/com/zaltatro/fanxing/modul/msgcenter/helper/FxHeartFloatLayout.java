/*
 * Hearts are emitted one per tick by a runnable on the view's own queue. Each is a new ImageView
 * at the bottom centre with a random icon, animated up by the view height while fading out. The
 * counters remaining (hearts still to emit) and flying (hearts still animating) together decide
 * when a run ends. stop and detaching cancel everything without firing the callback.
 */
package com.zaltatro.fanxing.modul.msgcenter.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 从底部依次飘起的爱心：start(n) 每隔 interval 毫秒放出一颗，向上飘并淡出；
 * 最后一颗飘完后回调 HeartCallback.onHeartFinished
 */
public class FxHeartFloatLayout extends FrameLayout {

    public interface HeartCallback {
        void onHeartFinished();
    }

    private int[] icons = new int[0];
    private long interval = 1000;
    private HeartCallback callback;
    private int remaining;
    private int flying;
    private boolean animating;

    private final Runnable emitRunnable = new Runnable() {
        @Override
        public void run() {
            if (!animating || remaining <= 0) {
                return;
            }
            remaining--;
            emitHeart();
            // The first heart leaves at once and the next after each interval; count 3 with
            // interval 1000 emits at 0, 1000 and 2000 ms.
            if (remaining > 0) {
                postDelayed(this, interval);
            }
        }
    };

    public FxHeartFloatLayout(Context context) {
        super(context);
    }

    public FxHeartFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setIcons(int[] icons) {
        this.icons = icons != null ? icons : new int[0];
    }

    public void setCallback(HeartCallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void start(int count) {
        // Restarting first clears hearts still on screen; a count of zero or less leaves the view
        // idle.
        stop();
        if (count <= 0) {
            return;
        }
        animating = true;
        remaining = count;
        post(emitRunnable);
    }

    public void stop() {
        animating = false;
        remaining = 0;
        removeCallbacks(emitRunnable);
        for (int i = getChildCount() - 1; i >= 0; i--) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
        // Animation ends triggered by the cancels above see animating already false, and flying is
        // zeroed after them, so no callback fires.
        flying = 0;
    }

    private void emitHeart() {
        final ImageView heart = new ImageView(getContext());
        if (icons.length > 0) {
            heart.setImageResource(icons[(int) (Math.random() * icons.length)]);
        }
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        flying++;
        // Before layout the height is 0, so a 300-pixel rise is used instead.
        float rise = getHeight() > 0 ? getHeight() : 300;
        // Duration is at least 800 ms, so several hearts fly at once when the interval is shorter.
        heart.animate().translationY(-rise).alpha(0f).setDuration(Math.max(interval, 800))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(heart);
                        flying--;
                        // Only the last heart to finish, with none left to emit, clears animating
                        // and calls back exactly once.
                        if (animating && remaining <= 0 && flying <= 0) {
                            animating = false;
                            if (callback != null) {
                                callback.onHeartFinished();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
