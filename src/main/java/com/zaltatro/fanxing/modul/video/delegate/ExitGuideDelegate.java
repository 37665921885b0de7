/*
 * Shows a one-time swipe-up hint on the video tab. showGuide passes a chain of gates, records the
 * hint as shown in a static field and in stored preferences, inflates the layout, and posts
 * showGuideRunnable 1.5 s later to make it visible and start the finger animation. That
 * AnimatorSet lifts the finger 50 dp while stretching the arrow, then lowers it as the arrow
 * fades. It restarts from onAnimationEnd until loopCount reaches 3, then posts hideGuideRunnable.
 * A press on the hint, or onDestroy, drops the pending show, hides the layout and stops the
 * animation.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.InterceptLayout;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;

/**
 * 视频 Tab 退出引导
 * <p>
 * 满足条件时延迟显示手指上滑动画引导，只显示一次。
 */
public class ExitGuideDelegate extends AbstractVideoActionDelegate
{
    private final long displayDuration = 5000L;
    
    /** 引导是否已经显示过（静态，跨 Fragment 实例共享） */
    private static boolean exitGuideShown = false;

    private ViewStub exitGuideStub;
    private InterceptLayout exitGuideLayout;

    private int arrowOffset;
    /**
     * Counts restarts of the finger loop and goes back to 0 once the loop finishes.
     */
    private int loopCount = 0;
    /**
     * Defaults to false, so showGuide does nothing until setEligible(true) is called.
     */
    private boolean eligible = false;

    /** 引导是否已显示 */
    private boolean guideVisible = false;

    public ExitGuideDelegate(BaseVideoPlayFragment fragment, Handler.Callback callback) {
        super(fragment, callback);
        arrowOffset = DisplayUtils.dip2px(context, 10.0f);
    }

    @Override
    public void bindView(View parent) {
        super.bindView(parent);
    }


    public void setEligible(boolean eligible) {
        this.eligible = eligible;
    }

    private AnimatorSet fingerAnimator = null;

    private void startFingerAnimation(final View guideView) {
        final View fingerView = guideView.findViewById(R.id.fa_finger);
        final View arrowView = guideView.findViewById(R.id.fa_arrow_up);
        // Without the finger view no animation runs, and because hideGuideRunnable is posted only
        // from onAnimationEnd, the layout is not hidden automatically.
        if (null == fingerView) return;
        //先获取移动距离
        DisplayUtils.dip2px(context, 40.0f);
        // Upward travel in pixels, which is also the arrow's final height.
        final float upDis = DisplayUtils.dip2px(context, 50.0f);// 向上的距离

        //先向上移动，并在移动过程中逐渐将指示箭头图片高度变大
        ObjectAnimator aniUpTrans = ObjectAnimator.ofFloat(fingerView, "translationY", 0, -upDis);
        //先加速后减速的插值器
        aniUpTrans.setInterpolator(new AccelerateDecelerateInterpolator());
        aniUpTrans.setDuration(800);//设置时间
        //移动过程中的变化监听，主要用来改变指示箭头高度
        aniUpTrans.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            //这个 value 的取值范围是 0~-upDis
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // value runs from 0 to -upDis, so the arrow's height tracks the finger's travel;
                // for example, halfway up it is upDis/2 pixels tall.
                float value = (float) valueAnimator.getAnimatedValue();
                if (null != arrowView) {
                    ViewGroup.LayoutParams params = arrowView.getLayoutParams();
                    if (null != params) {
                        params.height = (int) (Math.abs(value));
                        arrowView.setLayoutParams(params);
                    }
                }
            }
        });

        //手指移回原位
        ObjectAnimator aniDownTrans = ObjectAnimator.ofFloat(fingerView, "translationY", -upDis, 0);
        aniDownTrans.setInterpolator(new AccelerateDecelerateInterpolator());//先加速后减速的插值器
        // The down phase starts when the up phase ends, so one pass lasts 1600 ms.
        aniDownTrans.setDuration(800);

        aniDownTrans.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
            }
        });

        //箭头逐渐变透明
        ObjectAnimator aniDownAlpha = ObjectAnimator.ofFloat(arrowView, "alpha", 1, 0);

        aniDownAlpha.setInterpolator(new AccelerateDecelerateInterpolator());//插值类别

        // The fade runs alongside the 800 ms return, so the arrow is fully transparent 280 ms
        // before the finger is back.
        aniDownAlpha.setDuration(520);//设置动画持续时间

        fingerAnimator = new AnimatorSet();
        fingerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Each pass starts with a zero-height arrow, so the stretch begins again from
                // nothing.
                if (null != arrowView) {
                    ViewGroup.LayoutParams params = arrowView.getLayoutParams();
                    if (null != params) {
                        params.height = 0; // 重置箭头的高度
                        arrowView.setLayoutParams(params);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != fingerAnimator) {
                    // The set restarts while loopCount is 0, 1 or 2, so it runs four times, about
                    // 6.4 s, before the hide.
                    if (loopCount < 3) {
                        loopCount++;
                        fingerAnimator.start();
                    } else {
                        loopCount = 0;
                        if (null != exitGuideLayout) {
                            // The hide is posted to the layout rather than run inside the animator
                            // callback.
                            exitGuideLayout.post(hideGuideRunnable);
                        }
                    }
                }
            }
        });

        fingerAnimator.play(aniUpTrans);
        // The arrow fade and the return move start together after the up move.
        fingerAnimator.play(aniDownAlpha).with(aniDownTrans).after(aniUpTrans);
        fingerAnimator.start();
    }
    /**
     * 标记引导已经显示过
     */
    public static void markExitGuideShown(Context context) {
        // The preference is written only on the first call in the process; the static flag is set
        // even when the context is null.
        if (!exitGuideShown && null != context) {
            SpHelper.putBoolean(context.getApplicationContext(), "SHOW_VIDEO_TAB_EXIT_GUIDE_KEY", true);
        }
        exitGuideShown = true;
    }

    /**
     * 判断引导是否已经显示过
     */
    private boolean isExitGuideShown() {
        return SpHelper.getBoolean(getContext(), "SHOW_VIDEO_TAB_EXIT_GUIDE_KEY", false);
    }

    /**
     * 显示引导
     */
    public void showGuide() {
        if (isReleased()) return;

        if (!isFragmentVisible()) return;

        if (guideVisible) return;
        // 已经显示过则不再显示
        if (exitGuideShown) {
            return;
        }
        // 不满足基本条件不显示引导
        if (!eligible) {
            return;
        }
        if (interceptor != null && interceptor.isIntercepted()) {
            return;
        } else if (null == rootView) {
            return;
        }

        // The stored flag written by markExitGuideShown blocks the hint even when the static flag
        // is false.
        if (isExitGuideShown()) {
            return;
        }

        // The hint is marked before the delay, so it counts as shown even if a press cancels it
        // before it appears.
        markExitGuideShown(getContext());
        // The first call finds the ViewStub and inflates it; after that the stub is gone, and the
        // layout is found by its own id.
        exitGuideStub = rootView.findViewById(R.id.fa_video_tab_first_exit_guide_layout);
        if (null != exitGuideStub) {
            exitGuideLayout = (InterceptLayout) exitGuideStub.inflate();
        } else {
            exitGuideLayout = rootView.findViewById(R.id.fa_video_tab_exit_guide_layout);
        }
        enabled = true;
        guideVisible = true;
        exitGuideLayout.setOnTouchInterceptListener(new InterceptLayout.OnTouchInterceptListener() {
            @Override
            public boolean onTouchIntercept(MotionEvent event) {
                // Only a press reacts, and the listener returns false for every event.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (fingerAnimator != null) {
                        fingerAnimator.cancel(); // 取消手指动画
                    }
                    // Removing the pending show stops a press during the 1.5 s delay from making
                    // the hint appear afterwards.
                    exitGuideLayout.removeCallbacks(showGuideRunnable);
                    hideExitGuide();
                    cancelFingerAnimation();
                }
                return false;
            }
        });
        // The show is posted on the layout itself, so the touch listener and onDestroy remove it
        // from the same view.
        exitGuideLayout.postDelayed(showGuideRunnable, 1500L);
    }

    /**
     * 延迟显示引导 Runnable
     */
    private final Runnable showGuideRunnable = new Runnable() {
        @Override
        public void run() {
            // The layout becomes visible only here, 1.5 s after showGuide, and the loop then runs
            // on that same layout.
            if (null != exitGuideLayout) {
                exitGuideLayout.setVisibility(View.VISIBLE);
                startFingerAnimation(exitGuideLayout);
            }
        }
    };

    /**
     * 隐藏引导
     */
    private void hideExitGuide() {
        // Only a visible layout is hidden, so notifyGuideHidden fires once per display and enabled
        // is cleared at the same time.
        if (null != exitGuideLayout && exitGuideLayout.getVisibility() != View.GONE) {
            exitGuideLayout.setVisibility(View.GONE);
            enabled = false;
            // 通知引导层已隐藏
            if (null != callback) {
                callback.notifyGuideHidden();
            }
        }
    }

    private volatile boolean animationCancelled = false;

    private void cancelFingerAnimation() {
        try {
            // 如果已取消，则不再处理
            if (animationCancelled) {
                return;
            }

            // This flag is set once and never cleared in this class, so the cleanup below runs at
            // most once per instance.
            animationCancelled = true;

            // Listeners are removed before cancel() and end(), so onAnimationEnd cannot restart
            // the loop or post the hide.
            if (null != fingerAnimator && fingerAnimator.isRunning()) {
                fingerAnimator.removeAllListeners();
                fingerAnimator.cancel();
                fingerAnimator.end(); // 调用 end() 确保动画真正结束
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 引导隐藏 Runnable
     */
    private Runnable hideGuideRunnable = new Runnable()
    {
        @Override
        public void run() {
            hideExitGuide();
        }
    };

    @Override
    public void onDestroy() {
        // Both pending runnables are dropped before hiding, so neither fires after destroy.
        if (null != exitGuideLayout) {
            exitGuideLayout.removeCallbacks(hideGuideRunnable);
            exitGuideLayout.removeCallbacks(showGuideRunnable);
        }
        hideExitGuide();
        cancelFingerAnimation();
        super.onDestroy();
    }

}
