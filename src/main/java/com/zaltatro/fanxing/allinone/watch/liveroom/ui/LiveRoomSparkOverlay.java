/*
 * Plays a looping spark guide animation over one of three seats in the live room until it is
 * hidden. showAtPosition passes several gates, inflates the guide layout, places the content over
 * the chosen seat and starts the animation. The animation restarts at each end until
 * cancelAnimation sets the destroyed flag. hide, view reset, destroy, room mode changes and a
 * throttled tap on the guide all stop it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.BalloonBoxUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;

import java.lang.ref.WeakReference;

public class LiveRoomSparkOverlay extends LiveRoomMediaBase implements LiveRoomCommonListener {
    private Handler handler;
    /**
     * Holds the overlay only weakly, so a task still queued on a handler does not keep a destroyed
     * overlay reachable; running it shows the guide at seat 1 with no top margin.
     */
    private final WeakAnimationRunnable updater = new WeakAnimationRunnable(this);
    private AnimatorSet animatorSet;

    private View container;
    private ImageView sparkIcon;
    private ImageView glowIcon;
    private ImageView pulseIcon;
    /**
     * Gates the restart at the end of each loop: cancelAnimation sets it and startFloatAnimation
     * clears it.
     */
    private volatile boolean destroyed;
    private View contentView;

    public static class WeakAnimationRunnable implements Runnable {
        private WeakReference<LiveRoomSparkOverlay> ref;

        public WeakAnimationRunnable(LiveRoomSparkOverlay target) {
            ref = new WeakReference<LiveRoomSparkOverlay>(target);
        }

        @Override
        public void run() {
            if (ref != null) {
                LiveRoomSparkOverlay target = ref.get();
                if (target != null) {
                    target.showAtDefault();
                }
            }
        }
    }

    public LiveRoomSparkOverlay(Activity hostActivity, MediaContext mediaContext) {
        super(hostActivity, mediaContext);
    }

    @Override
    public void onViewReset() {
        hide();
        // Hides first so the animation loop stops, then removes any queued show task so the guide
        // does not come back.
        cancelCallbacks();
    }

    @Override
    public void onDestroy() {
        hide();
        cancelCallbacks();
        super.onDestroy();
    }

    @Override
    public void onLiveRoomModeChanged(LiveRoomMode mode) {
        // Any room mode change hides a visible guide.
        if (container != null && container.getVisibility() == View.VISIBLE) {
            hide();
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    public void cancelCallbacks() {
        if (handler != null) {
            handler.removeCallbacks(updater);
            // Passing null also removes every other callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void showAtDefault() {
        showAtPosition(1, 0);
    }

    /**
     * @param seatIndex [1, 2, 3]
     */
    public void showAtPosition(int seatIndex, int topMarginDp) {
        // Each of these checks ends the call before anything is inflated or shown, so a blocked
        // guide leaves the views unchanged.
        if (BalloonBoxUtil.isClickTipsShown()) {
            return;
        }
        if (LiveRoomConfig.isSpecialViewerMode()) {
            return;
        }
        if (LiveRoomConfig.isRestrictedMode()) {
            return;
        }
        if (LiveRoomConfig.isTipsHidden()) {
            return;
        }

        // Only seats 1 to 3 map onto the three equal slots computed below; any other value is
        // ignored.
        if (seatIndex <= 0 || seatIndex > 3) {
            return;
        }

        if (rootView == null) {
            return;
        }

        View ble = rootView.findViewById(R.id.spark_guide_layout);
        if (ble instanceof ViewStub) {
            ble = ((ViewStub) ble).inflate();
        }
        container = ble;
        if (container == null) {
            return;
        }

        // The row is the screen width less 110dp, but at least 285dp, and is centred on screen;
        // e.g. at 1080px wide and 3x density, 1080 - 330 = 750 is raised to 855, giving
        // startOffset 112.
        int containerMaxWidth = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 110.0F);
        int minWidth = DisplayUtils.dip2px(getContext(), 285.0F);
        containerMaxWidth = Math.max(containerMaxWidth, minWidth);
        int startOffset = (DisplayUtils.getScreenWidth(getContext()) - containerMaxWidth) / 2;

        contentView = container.findViewById(R.id.spark_guide_content);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        lp.topMargin = topMarginDp;

        // Each seat gets a third of the row, with a 33dp span centred in it; continuing the
        // example, itemWidth is 285 and centerOffset is (285 - 99) * 0.5 = 93, so seat 2 gets
        // leftMargin 285 + 93 + 112 = 490.
        int itemWidth = containerMaxWidth / 3;
        float centerOffset = (itemWidth - DisplayUtils.dip2px(getContext(), 33.0F)) * 0.5F;
        lp.leftMargin = (int) (itemWidth * (seatIndex - 1) + centerOffset) + startOffset;

        contentView.setLayoutParams(lp);

        sparkIcon = (ImageView) container.findViewById(R.id.spark_guide_icon);
        glowIcon = (ImageView) container.findViewById(R.id.spark_guide_glow);
        pulseIcon = (ImageView) container.findViewById(R.id.spark_guide_pulse);
        container.setVisibility(View.VISIBLE);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored when ClickThrottle.tryAcquire refuses it; only an accepted tap
                // hides the guide.
                if (!ClickThrottle.tryAcquire()) {
                    return;
                }
                hide();
            }
        });
        startFloatAnimation();
    }

    private void startFloatAnimation() {
        if (container == null) {
            return;
        }
        // Clearing the flag here lets the loop run again after an earlier cancel.
        destroyed = false;
        animatorSet = new AnimatorSet();
        // Negative offsets move the spark 12dp up and to the left.
        int dx = -DisplayUtils.dip2px(container.getContext(), 12.0F);
        int dy = -DisplayUtils.dip2px(container.getContext(), 12.0F);

        //向左上角移动 并显示出现
        ObjectAnimator sparkIconTransX = ObjectAnimator.ofFloat(sparkIcon, "translationX", 0, dx);
        ObjectAnimator sparkIconTransY = ObjectAnimator.ofFloat(sparkIcon, "translationY", 0, dy);
        ObjectAnimator sparkIconShow = ObjectAnimator.ofFloat(sparkIcon, "alpha", 0f, 1.0f);
        ObjectAnimator sparkIconRotateForward = ObjectAnimator.ofFloat(sparkIcon, "rotation", 0f, 20);
        setAnimationDuration(12, sparkIconTransX, sparkIconTransY, sparkIconShow, sparkIconRotateForward);

        //回正后停留
        ObjectAnimator sparkIconRotateBackward = ObjectAnimator.ofFloat(sparkIcon, "rotation", 20, 0);
        ObjectAnimator sparkIconRotateHold = ObjectAnimator.ofFloat(sparkIcon, "rotation", 0, 0);
        ObjectAnimator sparkIconRotateHold2 = ObjectAnimator.ofFloat(sparkIcon, "rotation", 0, 0);
        setAnimationDuration(2, sparkIconRotateBackward, sparkIconRotateHold, sparkIconRotateHold2);

        //移回原位并渐渐消失
        ObjectAnimator sparkIconTransX2 = ObjectAnimator.ofFloat(sparkIcon, "translationX", dx, 0);
        ObjectAnimator sparkIconTransY2 = ObjectAnimator.ofFloat(sparkIcon, "translationY", dy, 0);
        ObjectAnimator sparkIconHide = ObjectAnimator.ofFloat(sparkIcon, "alpha", 1.0f, 0f);
        setAnimationDuration(12, sparkIconTransX2, sparkIconTransY2, sparkIconHide);

        //回正之后播放，半透明放大并淡出效果
        ObjectAnimator glowIconAlpha = ObjectAnimator.ofFloat(glowIcon, "alpha", 0.3f, 0f);
        ObjectAnimator glowIconScaleX = ObjectAnimator.ofFloat(glowIcon, "scaleX", 1f, 2f);
        ObjectAnimator glowIconScaleY = ObjectAnimator.ofFloat(glowIcon, "scaleY", 1f, 2f);
        ObjectAnimator pulseIconAlpha = ObjectAnimator.ofFloat(pulseIcon, "alpha", 0.3f, 0f);
        ObjectAnimator pulseIconScaleX = ObjectAnimator.ofFloat(pulseIcon, "scaleX", 1f, 2f);
        ObjectAnimator pulseIconScaleY = ObjectAnimator.ofFloat(pulseIcon, "scaleY", 1f, 2f);
        setAnimationDuration(6, glowIconAlpha, glowIconScaleX, glowIconScaleY, pulseIconAlpha, pulseIconScaleX, pulseIconScaleY);


        // The spark moves, fades in and tilts from 0 to 500 ms, then rotates back and holds in
        // three 83 ms steps until about 750 ms, then returns and fades out until about 1250 ms;
        // the glow expands and fades for 250 ms, starting once the backward rotation ends at about
        // 583 ms.
        animatorSet.playTogether(sparkIconTransX, sparkIconTransY, sparkIconShow, sparkIconRotateForward);//移动同时出现

        //回正
        animatorSet.play(sparkIconRotateBackward).after(sparkIconRotateForward);
        animatorSet.play(sparkIconRotateHold).after(sparkIconRotateBackward);
        animatorSet.play(sparkIconRotateHold2).after(sparkIconRotateHold);

        //移回原位同时消失
        animatorSet.play(sparkIconTransX2).with(sparkIconTransY2).with(sparkIconHide).after(sparkIconRotateHold2);

        //同时进行
        animatorSet.play(glowIconAlpha).with(glowIconScaleX).with(glowIconScaleY).after(sparkIconRotateBackward);


        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The glow and pulse icons start invisible on each loop, and the container is made
                // visible again in case it was hidden.
                glowIcon.setAlpha(0f);
                pulseIcon.setAlpha(0f);
                if (container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restarting from the end callback is what makes the animation loop.
                if (animatorSet != null && !destroyed) {
                    animatorSet.start();
                }
            }
        });
        animatorSet.start();
    }

    private void setAnimationDuration(int showCounts, Animator... animators) {
        if (animators == null || animators.length == 0) {
            return;
        }
        // Converts a frame count to milliseconds at 24 frames per second, truncated; e.g. 12
        // frames give 500 ms, 6 give 250 ms and 2 give 83 ms.
        long duration = (long) (showCounts * (1000f / 24f));
        for (Animator item : animators) {
            item.setDuration(duration);
        }
    }

    private void cancelAnimation() {
        try {
            // Once the flag is set, further calls do nothing.
            if (destroyed) {
                return;
            }
            destroyed = true;
            // Listeners are removed before cancel and end because both call onAnimationEnd, which
            // would otherwise start the set again.
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.removeAllListeners();
                animatorSet.cancel();
                animatorSet.end();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        // Only a visible guide is cancelled and hidden, so repeated calls do nothing.
        if (container != null && container.getVisibility() == View.VISIBLE) {
            cancelAnimation();
            container.setVisibility(View.GONE);
        }
    }
}
