/*
 * Periodically plays a heartbeat scale animation on a star child view. start waits 1500 ms on the
 * view's queue, then scheduleBeat posts the first beat on a main-looper Handler after
 * initialDelaySec. Each ended beat, in onBeatEnd, resets the scale and posts the next beat after
 * repeatDelaySec, until playCount reaches a positive maxPlays, the star is not visible, or release
 * sets stopped. restart releases and reloads the limits without starting, so start must be called
 * again; detaching the view also releases it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

public class OcStarFollowAnimaFrameLayout extends FrameLayout {

    private View starView;

    /**
     * Built on the first beat and reused; release cancels and drops it, so the next beat rebuilds
     * it.
     */
    private AnimatorSet animatorSet;
    private Runnable startRunnable;
    private Runnable beatRunnable;

    private int maxPlays ; // 最多播放n次，<0 无限 0不播
    private int initialDelaySec ; //多少秒第一次动画 最小 2秒
    private int repeatDelaySec; // 动画播放完成后多少秒第二次动画，最少 5秒

    /**
     * Created lazily on the main looper; release clears every message on it with one call.
     */
    private Handler handler;

    /**
     * started keeps start from scheduling twice, stopped ends the beat chain, and playCount counts
     * ended beats, cancelled ones included.
     */
    private boolean started = false;
    private boolean stopped = false;
    private int playCount = 0;

    public OcStarFollowAnimaFrameLayout(Context context) {
        super(context);

        initConfig();
    }

    public OcStarFollowAnimaFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConfig();
    }

    public OcStarFollowAnimaFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig();
    }



    /**
     * Runs from every constructor and from restart, resetting the counters and reading the limits
     * again.
     */
    private void initConfig() {
        started = false;
        stopped = false;
        playCount = 0;

        maxPlays = AppConstants.getOcStarFollowAnimMaxTimes();
        // Clamps the configured delays: a first delay of 1 becomes 2 seconds and a repeat delay of
        // 3 becomes 5; maxPlays is taken as is.
        initialDelaySec = Math.max(2, AppConstants.getOcStarFollowAnimFirstDelay());
        repeatDelaySec = Math.max(5, repeatDelaySec = AppConstants.getOcStarFollowAnimRepeatDelay());
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        View maskView = findViewById(R.id.oc_star_follow_mask);
        if (maskView != null) {
            maskView.setVisibility(VISIBLE);
        }

        starView = findViewById(R.id.oc_star_follow_star);

    }

    public void start() {
        if (started) {
            return;
        }
        started = true;

        if (startRunnable == null) {
            startRunnable = new Runnable() {
                public void run() {
                    scheduleBeat();
                }
            };
        }
        // Posted on the view, so release removes it with the view's removeCallbacks. The first
        // beat comes 1500 ms plus initialDelaySec after start, for example 1.5 + 2 = 3.5 s.
        postDelayed(startRunnable, 1500);
    }

    public void restart() {
        release();
        initConfig();

    }

    private Handler getMainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }


    private void scheduleBeat() {
        // A maxPlays of 0 turns the animation off entirely; a negative value means no limit.
        if (maxPlays == 0 || stopped) {
            return;
        }

        if (beatRunnable == null) {
            beatRunnable = new Runnable() {
                public void run() {
                    playBeat();
                }
            };
        }

        getMainHandler().postDelayed(beatRunnable, initialDelaySec*1000);
    }


    private void playBeat() {
        // A positive maxPlays ends the chain once playCount reaches it; a negative one never does.
        if (maxPlays > 0 && playCount >= maxPlays) {
            return;
        }
        if (stopped) {
            return;
        }
        // Returning here without starting means onBeatEnd never runs, so the chain stops until
        // restart and start are called.
        if(starView.getVisibility() != VISIBLE){
            return;
        }

        // 第一次播放之后就复用，不需要每次播放都重新创建
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            // One beat grows to 1.12 in 350 ms, pulses 1.12 to 0.9 and back three times at 1500 ms
            // each (a repeat count of 2 plays it three times), then settles to 1 through 0.88 in
            // 1100 ms, about 5.95 s in total.
            PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.12f);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.12f);
            ObjectAnimator scaleUpX = ObjectAnimator.ofPropertyValuesHolder(starView, holder1, holder2);
            scaleUpX.setDuration(350);

            PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.12f, 0.9f, 1.12f);
            PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.12f, 0.9f, 1.12f);
            ObjectAnimator normalX = ObjectAnimator.ofPropertyValuesHolder(starView, holder3, holder4);
            normalX.setDuration(1500);
            normalX.setRepeatCount(2);

            PropertyValuesHolder holder5 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.12f, 0.88f, 1f);
            PropertyValuesHolder holder6 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.12f, 0.88f, 1f);
            ObjectAnimator scaleDownX = ObjectAnimator.ofPropertyValuesHolder(starView, holder5, holder6);
            scaleDownX.setDuration(1100);

            animatorSet.playSequentially(scaleUpX, normalX, scaleDownX);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    // Cancellation takes the same path; release sets stopped before cancelling, so
                    // here it only advances playCount.
                    onBeatEnd();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    onBeatEnd();
                }
            });
        }

        // 避免动画重复开始
        if (animatorSet.isRunning()) {
            return;
        }
        animatorSet.start();
    }

    private void onBeatEnd() {
        // Counted before the stopped check. With maxPlays 2, the second end sets playCount to 2
        // and still posts a beat, which playBeat then drops.
        playCount++;
        if (stopped) {
            return;
        }
        if (starView != null) {
            // Restores the resting scale before the wait, so the next beat starts from 1 like its
            // first keyframe.
            starView.setScaleX(1f);
            starView.setScaleY(1f);

            if(starView.getVisibility() != VISIBLE){
                return;
            }

            if (beatRunnable == null) {
                beatRunnable = new Runnable() {
                    public void run() {
                        playBeat();
                    }
                };
            }

            getMainHandler().postDelayed(beatRunnable, repeatDelaySec * 1000);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    private void release() {
        // Set first, so the cancel below, which reaches onBeatEnd, posts no further beat.
        stopped = true;

        if (startRunnable != null) {
            removeCallbacks(startRunnable);
            startRunnable = null;
        }

        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (handler != null) {
            // Removes every pending beat on this handler; beatRunnable is created again by the
            // next scheduleBeat or onBeatEnd.
            handler.removeCallbacksAndMessages(null);
            beatRunnable = null;
        }
    }


}
