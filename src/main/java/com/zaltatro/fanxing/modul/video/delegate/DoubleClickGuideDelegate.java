/*
 * Shows a looping double-tap hint over the video tab, but only while the stored flag
 * SHOW_VIDEO_TAB_DOUBLE_CLICK_GUIDE_KEY is false. scheduleGuide posts showGuideRunnable on
 * rootView, 15 s later the first time in this instance and at once after that. showGuide inflates
 * the views on first use, which also writes the stored flag, then starts the looping AnimatorSet
 * and posts dismissGuideRunnable to hide and cancel it 3 s later. resetGuide drops both pending
 * runnables and stops whatever is showing; it runs before every schedule and show, when the
 * fragment turns invisible, and on destroy. A matching TextFlag event suppresses the hint for
 * good.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.InterceptLayout;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.event.TextFlag;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;

/**
 * 视频 Tab 双击引导动画
 * <p>
 * - 首次调度时 15 秒后显示指引动画，之后再次调度立即显示
 * - 每次显示后 3 秒自动隐藏
 * - 已显示过则不再显示
 */
public class DoubleClickGuideDelegate extends AbstractVideoActionDelegate
{
    /** 首次指引动画延迟（毫秒） */
    private static final long FIRST_GUIDE_DELAY = 15000L;
    /** 自动隐藏延迟（毫秒） */
    private static final long AUTO_HIDE_DELAY = 3000L;

    /** 指引动画根视图 */
    private View guideView;
    /** 指引图标 */
    private ImageView guideArrow;

    /**
     * Two rings behind the icon; in each pass each one pulses from alpha 0.30 at full size to
     * transparent at double size.
     */
    private ImageView guideCircle, guideCircle2;
    /** 指引动画集合 */
    private AnimatorSet guideAnimator;
    /**
     * 视频对象
     */
    private VideoEntity videoEntity;

    /** 收到当前视频的标记事件后不再显示引导 */
    private boolean shortVideoPlayed = false;
    /** 指引显示任务是否已执行过（每次 Fragment 实例内有效） */
    private boolean guideShownOnce = false;
    /** 动画是否已启动过 */
    private boolean guideAnimating = false;
    /** 动画是否已取消，防止竞态导致循环继续 */
    private volatile boolean cancelled;

    public DoubleClickGuideDelegate(BaseVideoPlayFragment mVideoPlayFragmentFragment, Handler.Callback callback) {
        super(mVideoPlayFragmentFragment, callback);
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        // The hint is scheduled only while the fragment is visible, and scheduleGuide checks
        // visibility again.
        if (isFragmentVisible()) {
            scheduleGuide();
        }
    }

    @Override
    public void onVisibilityChanged(boolean firstTrigger) {
        super.onVisibilityChanged(firstTrigger);
        // A true argument schedules the hint; a false one cancels any pending show or hide and
        // hides the hint.
        if (firstTrigger) {
            scheduleGuide();
        } else {
            // 不可见时移除待执行任务并隐藏引导
            resetGuide();
        }
    }

    /**
     * <p>收到当前小视频的标记事件后，标记引导已显示</p>
     *
     * @param textFlag 小视频ID及标记
     */
    public void onEventMainThread(TextFlag textFlag)
    {
        if (isReleased()) return;
        if (textFlag != null && !TextUtils.isEmpty(textFlag.getText())) {
            // Only a true flag whose text equals the current video's shortVideoId counts; an empty
            // id or no current video never matches.
            if (videoEntity != null && videoEntity.video != null && !TextUtils.isEmpty(videoEntity.video.shortVideoId)
                    && textFlag.getText().equals(videoEntity.video.shortVideoId) && textFlag.getFlag()) {
                // shortVideoPlayed stays true for the rest of this instance even after the current
                // video changes, and the stored flag also blocks later instances.
                shortVideoPlayed = true;
                markGuideShown(getContext());
            }
        }
    }

    @Override
    public void setCurrentVideo(VideoEntity videoEntity) {
        // A null argument is ignored, so the previous video stays current for TextFlag matching.
        if (videoEntity != null) {
            this.videoEntity = videoEntity;
        }
    }

    @Override
    public void bindView(View parent) {
        super.bindView(parent);
    }

    /**
     * 调度指引动画播放
     */
    public void scheduleGuide() {
        // These gates are repeated in showGuide because conditions can change during the 15 s
        // delay.
        if (null == this.rootView) return;
        if (isReleased()) return;
        if (isGuideShown()) return;
        if (!isFragmentVisible()) return;
        if (shortVideoPlayed) return;
        // guideAnimating is set when the animation starts and is never cleared in this class, so
        // after one display both scheduleGuide and showGuide return here.
        if (guideAnimating) return;

        // 先移除待执行任务并隐藏引导
        resetGuide();
        // guideShownOnce is set by showGuideRunnable after its first run, whether or not showGuide
        // displayed anything; for example, a first run blocked by the interceptor makes the next
        // schedule post with no delay.
        if (guideShownOnce) {
            this.rootView.post(showGuideRunnable);
        } else {
            this.rootView.postDelayed(showGuideRunnable, FIRST_GUIDE_DELAY);
        }
    }

    /**
     * 显示指引动画
     */
    public void showGuide() {
        // Any exception while inflating or building animators falls back to resetGuide, which
        // leaves the hint hidden with no pending runnables.
        try {
            if (isReleased()) return;
            if (isGuideShown()) return;
            if (!isFragmentVisible()) return;
            if (shortVideoPlayed) return;
            if (guideAnimating) return;
            // The interceptor is checked only here, at show time, and not when scheduling.
            if (null != interceptor && interceptor.isIntercepted()) return;
            // Views are inflated only once; initGuideViews also writes the stored flag, so
            // isGuideShown is true for all later calls and instances.
            if (null == this.guideView) this.initGuideViews();
            // 先移除待执行任务并隐藏引导
            resetGuide();
            // 启动动画
            this.startGuideAnimation();

        } catch (Exception e) {
            // 出现异常时重置引导状态
            resetGuide();
        }
    }

    /**
     * 判断双击引导是否已经显示过
     */
    private boolean isGuideShown() {
        // A missing key reads as false, which means the hint has not been shown.
        return SpHelper.getBoolean(getContext(), "SHOW_VIDEO_TAB_DOUBLE_CLICK_GUIDE_KEY", false);
    }

    /**
     * 标记双击引导已经显示过
     */
    public static void markGuideShown(Context context) {
        // The method is static so code without a delegate instance can suppress the hint; a null
        // context writes nothing.
        if (null != context) {
            SpHelper.putBoolean(context.getApplicationContext(), "SHOW_VIDEO_TAB_DOUBLE_CLICK_GUIDE_KEY", true);
        }
    }

    /**
     * 初始化指引动画视图
     */
    private void initGuideViews() {
        if (isReleased()) return;
        if (null == this.rootView) return;
        if (isGuideShown()) return;

        // The flag is written before inflating, so the hint counts as shown even when no view is
        // found and nothing is displayed.
        markGuideShown(getContext());
        // 尝试查找 ViewStub
        View guideStub = this.rootView.findViewById(R.id.fa_video_tab_double_click_guide_layout);
        // On first use the id resolves to the ViewStub; after inflation the stub is gone, and the
        // inflated root is found by its own id.
        if (guideStub instanceof ViewStub) {
            this.guideView = ((ViewStub) guideStub).inflate();
        } else {
            // 已经是 inflate 后的状态
            this.guideView = this.rootView.findViewById(R.id.fa_video_tab_double_click_guide_root_layout);
        }

        // With no guide view, guideView stays null and startGuideAnimation returns without
        // starting anything.
        if (null == this.guideView) {
            return;
        }

        this.guideArrow = this.guideView.findViewById(R.id.fa_video_guide_iv);
        this.guideCircle = this.guideView.findViewById(R.id.fa_video_guide_circle);
        this.guideCircle2 = this.guideView.findViewById(R.id.fa_video_guide_circle2);

        // 按下引导区域时隐藏引导并停止动画
        if (this.guideView instanceof InterceptLayout) {
            ((InterceptLayout) this.guideView).setOnTouchInterceptListener(new InterceptLayout.OnTouchInterceptListener() {
                @Override
                public boolean onTouchIntercept(MotionEvent event) {
                    // A press on the visible hint hides it and stops the loop; other actions, and
                    // presses on a hidden hint, are ignored. The listener returns false in every
                    // case.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && null != guideView && guideView.getVisibility() != View.GONE) {
                        hideGuide();
                        cancelGuideAnimation();
                    }

                    return false;
                }
            });
        }
    }

    /**
     * 启动指引动画
     */
    private void startGuideAnimation() {

        if (null == this.guideView) return;

        // enabled is the inherited flag that is true only while the hint is visible; hideGuide
        // clears it.
        guideView.setVisibility(View.VISIBLE);
        enabled = true;

        // 标记动画已启动
        guideAnimating = true;

        this.guideAnimator = new AnimatorSet();

        // These negative pixel offsets move the icon 12 dp left and 18 dp up from its rest
        // position.
        int endtranslationX = -DisplayUtils.dip2px(getContext(), 12.0f), endtranslationY = -DisplayUtils.dip2px(getContext(), 18.0f);
        ObjectAnimator frtranslationXAnimator = ObjectAnimator.ofFloat(this.guideArrow, "translationX", 0, endtranslationX);
        ObjectAnimator frtranslationYAnimator = ObjectAnimator.ofFloat(this.guideArrow, "translationY", 0, endtranslationY);
        ObjectAnimator frAlphaAnimator = ObjectAnimator.ofFloat(this.guideArrow, "alpha", 0f, 1f);
        ObjectAnimator frRotationAnimator = ObjectAnimator.ofFloat(this.guideArrow, "rotation", 0, 20);
        setAnimatorsDuration(12, frtranslationXAnimator, frtranslationYAnimator, frAlphaAnimator, frRotationAnimator);

        ObjectAnimator rotation2Animator = ObjectAnimator.ofFloat(this.guideArrow, "rotation", 20, 0);
        ObjectAnimator rotation3Animator = ObjectAnimator.ofFloat(this.guideArrow, "rotation", 0, 20);
        ObjectAnimator rotation4Animator = ObjectAnimator.ofFloat(this.guideArrow, "rotation", 20, 0);
        setAnimatorsDuration(2, rotation2Animator, rotation3Animator, rotation4Animator);

        ObjectAnimator rptranslationXAnimator = ObjectAnimator.ofFloat(this.guideArrow, "translationX", endtranslationX, 0);
        ObjectAnimator rptranslationYAnimator = ObjectAnimator.ofFloat(this.guideArrow, "translationY", endtranslationY, 0);
        ObjectAnimator rpAlphaAnimator = ObjectAnimator.ofFloat(this.guideArrow, "alpha", 1f, 0f);
        setAnimatorsDuration(12, rptranslationXAnimator, rptranslationYAnimator, rpAlphaAnimator);

        // One pass runs as follows: from 0 to 500 ms the icon moves up and left, fades in and
        // tilts to 20°. Three 83 ms rotations then rock it back, forward and back, from 500 to 749
        // ms. From 749 to 1249 ms it returns to rest and fades out.
        this.guideAnimator.playTogether(frtranslationXAnimator, frtranslationYAnimator, frAlphaAnimator, frRotationAnimator);
        this.guideAnimator.play(rotation2Animator).after(frRotationAnimator);
        this.guideAnimator.play(rotation3Animator).after(rotation2Animator);
        this.guideAnimator.play(rotation4Animator).after(rotation3Animator);
        this.guideAnimator.play(rptranslationXAnimator)
                .with(rptranslationYAnimator).with(rpAlphaAnimator)
                .after(rotation4Animator);

        // The first ring pulses after rotation2, from 583 to 833 ms; the second pulses after
        // rotation4, from 749 to 999 ms.
        ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(this.guideCircle, "alpha", 0.30f, 0f);
        ObjectAnimator scalexAnimator1 = ObjectAnimator.ofFloat(this.guideCircle, "scaleX", 1.0f, 2f);
        ObjectAnimator scaleyAnimator1 = ObjectAnimator.ofFloat(this.guideCircle, "scaleY", 1.0f, 2f);

        ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(this.guideCircle2, "alpha", 0.30f, 0f);
        ObjectAnimator scalexAnimator2 = ObjectAnimator.ofFloat(this.guideCircle2, "scaleX", 1.0f, 2f);
        ObjectAnimator scaleyAnimator2 = ObjectAnimator.ofFloat(this.guideCircle2, "scaleY", 1.0f, 2f);
        setAnimatorsDuration(6, alphaAnimator1, scalexAnimator1, scaleyAnimator1,
                alphaAnimator2, scalexAnimator2, scaleyAnimator2);

        /**
         * 图标旋转带动光圈变化
         */
        this.guideAnimator.play(alphaAnimator1).with(scalexAnimator1).with(scaleyAnimator1)
                .after(rotation2Animator);

        this.guideAnimator.play(alphaAnimator2).with(scalexAnimator2).with(scaleyAnimator2)
                .after(rotation4Animator);

        this.guideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Both rings are zeroed at the start of each pass, so neither shows before its
                // delayed pulse begins.
                guideCircle.setAlpha(0.0f);
                guideCircle2.setAlpha(0.0f);
            }

            /**
             * 监听动画结束，启动动画，实现动画循环
             */
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restarting in onAnimationEnd makes the set loop. cancelGuideAnimation removes
                // this listener before calling cancel() and end(), so those calls cannot start
                // another pass.
                if (null != guideAnimator && !cancelled) {
                    guideAnimator.start();
                }
            }
        });


        // The loop starts now; dismissGuideRunnable stops it after 3 s, which falls in its third
        // pass of about 1249 ms.
        this.guideAnimator.start();
        // 3秒后自动隐藏引导
        this.rootView.postDelayed(dismissGuideRunnable, AUTO_HIDE_DELAY);
    }

    private void setAnimatorsDuration(int multi, Animator... animators) {
        if (null == animators || animators.length == 0) return;
        // Each duration is multi × 41.666668, truncated to whole milliseconds: 12 gives 500, 6
        // gives 250, and 2 gives 83.333, truncated to 83.
        long waitMillis = (long) (multi * 41.666668f);
        for (Animator animator : animators) {
            animator.setDuration(waitMillis);
        }
    }

    /**
     * 隐藏指引动画
     */
    private void hideGuide() {

        // Returning when the view is already gone makes hiding idempotent, so notifyGuideHidden
        // fires once per visible period.
        if (null == this.guideView || this.guideView.getVisibility() == View.GONE) return;

        this.guideView.setVisibility(View.GONE);
        enabled = false;

        // 通知引导层已隐藏
        if (null != callback) {
            callback.notifyGuideHidden();
        }
    }

    private void cancelGuideAnimation() {
        try {
            // 如果已取消，则不再处理
            if (this.cancelled) {
                return;
            }

            // cancelled is set once and never cleared in this class, so every later call returns
            // at the check above.
            this.cancelled = true;

            // Listeners are removed first so that neither cancel() nor end() reaches the restart
            // in onAnimationEnd; a set that is not running is left untouched.
            if (null != this.guideAnimator && guideAnimator.isRunning()) {
                this.guideAnimator.removeAllListeners();
                this.guideAnimator.cancel();
                this.guideAnimator.end(); // 调用 end() 确保动画真正结束
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 指引动画 Runnable - 显示引导
     */
    private Runnable showGuideRunnable = new Runnable()
    {
        @Override
        public void run() {
            // guideShownOnce is set after showGuide returns, so only the first schedule in an
            // instance waits 15 s.
            showGuide();
            guideShownOnce = true;
        }
    };

    /**
     * 指引动画隐藏 Runnable
     */
    private Runnable dismissGuideRunnable = new Runnable()
    {
        @Override
        public void run() {
            // The hint is hidden first so the callback fires, and then the loop is stopped.
            hideGuide();
            cancelGuideAnimation();
        }
    };

    /**
     * 重置指引状态
     */
    private void resetGuide() {
        // 移除待执行的显示与隐藏任务
        if (null != this.rootView) {
            this.rootView.removeCallbacks(showGuideRunnable);
            this.rootView.removeCallbacks(dismissGuideRunnable);
        }

        hideGuide();
        // 已启动的动画一并停止
        if (guideAnimating) {
            cancelGuideAnimation();
        }
    }

    @Override
    public void onDestroy() {
        // resetGuide cancels only a started animation; this direct call also sets cancelled when
        // none ran.
        resetGuide();
        cancelGuideAnimation();
        enabled = false;
        super.onDestroy();
    }
}
