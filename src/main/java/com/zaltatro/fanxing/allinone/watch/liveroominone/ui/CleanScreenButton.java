/*
 * Shows a one-time animated guide button that lets the viewer turn on clean-screen mode in a live
 * room. scheduleShow posts a weakly referencing ShowTask to the main looper 30 seconds later. When
 * it fires, tryShowButton checks a chain of conditions, inflates the guide, marks the tip as shown
 * and starts a looping animation. Tapping the guide re-checks the room state, then either turns
 * clean screen on and sends message 11019 or shows a toast, and finally hides the guide. Hiding
 * from a tap, a mic connection, a room mode change, reset or destroy stops the animation loop
 * through the shared cancelled flag.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.helper.ClickHelper;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.connectmic.entity.ConnectMicEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ClearScreenHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomSettingsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;

import java.lang.ref.WeakReference;

/**
 * 清屏按钮
 */
public class CleanScreenButton extends LiveRoomMediaBase implements LiveRoomCommonListener {
    /**
     * Last connection state from ConnectMicEvent; while it is true the guide is not shown, and a
     * tap only shows the unsupported toast.
     */
    private boolean micConnected = false;
    private View cleanScreenView;
    private ImageView icon;
    private ImageView ring;
    private ImageView halo;
    private Handler handler;
    private AnimatorSet animatorSet;
    /**
     * Set on the first cancelAnimations call; the animator's end listener checks it before
     * restarting the loop.
     */
    private volatile boolean cancelled;
    /**
     * Holds the controller only through a WeakReference, so a runnable still queued on the handler
     * does not by itself keep the controller reachable; if the controller was collected, run does
     * nothing.
     */
    public static class ShowTask implements Runnable {
        private WeakReference<CleanScreenButton> controllerRef;

        public ShowTask(CleanScreenButton controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void run() {
            if (controllerRef != null) {
                CleanScreenButton controller = controllerRef.get();
                if (controller != null) {
                    controller.tryShowButton();
                }
            }
        }
    }

    private ShowTask showTask = new ShowTask(this);

    private final MediaContext roomData;

    public CleanScreenButton(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
        this.roomData = mediaContext;
    }

    @Override
    public void onReset() {
        hideButton();
        cancelScheduledShow();
    }

    @Override
    public void onDestroy() {
        hideButton();
        cancelScheduledShow();
        super.onDestroy();
    }

    /**
     * Drops the pending ShowTask and, through the null token, every other callback and message on
     * this handler; does nothing if scheduleShow was never called.
     */
    public void cancelScheduledShow() {
        if (handler != null) {
            handler.removeCallbacks(showTask);
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Lazily creates a main-looper handler and arms the show for 30 * 1000 = 30000 ms later;
     * removing the earlier post first means repeated calls restart the countdown instead of
     * queuing several shows.
     */
    public void scheduleShow() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (showTask != null) {
            handler.removeCallbacks(showTask);
            handler.postDelayed(showTask, 30 * 1000);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ConnectMicEvent event) {
        if (event != null) {
            micConnected = event.isConnected();
            if (micConnected) {
                hideButton();
            }
        }
    }

    /**
     * Runs on the main thread from ShowTask. Each guard returns silently: the tip was already
     * shown once, clean screen is unsupported or blocked for this room, the mic is connected, or
     * clearing is not allowed overall or for channel or external rooms.
     */
    private void tryShowButton() {
        if (ClearScreenHelper.hasShownSingleClickTips()) {
            // 曾经显示过tip
            return;
        }

        if (!LiveRoomConfig.isClearScreenSupported()) {
            return;
        }

        if (ClearScreenHelper.handleClearScreenBlock(getContext(), roomData)) {
            return;
        }
        if (micConnected) {
            return;
        }

        if (ClearScreenHelper.isClearScreenAllowed()) {
            if (LiveRoomConfig.isChannelRoom() && !ClearScreenHelper.isChannelClearScreen()) {
                // 频道限制清屏
                return;
            }
            if (LiveRoomConfig.isExternalLiveRoom() && !ClearScreenHelper.isExternalLiveClearScreen()) {
                // 该类型直播间限制清屏
                return;
            }
        } else {
            return;
        }

        // With no root view nothing is shown and the tip is not marked as shown.
        if (rootView != null) {
            View view = rootView.findViewById(R.id.clean_screen_guide_stub);
            // The first show inflates the stub, which replaces it in the hierarchy; later shows no
            // longer find a stub under that id and look up the already inflated layout instead.
            if (view instanceof ViewStub) {
                cleanScreenView = ((ViewStub) view).inflate();
            } else {
                cleanScreenView = rootView.findViewById(R.id.clean_screen_guide_layout);
            }
            if (cleanScreenView == null) {
                return;
            }
            icon = cleanScreenView.findViewById(R.id.clean_screen_guide_icon);
            ring = cleanScreenView.findViewById(R.id.clean_screen_guide_ring);
            halo = cleanScreenView.findViewById(R.id.clean_screen_guide_halo);
            cleanScreenView.setVisibility(View.VISIBLE);
            // Marked only after the view is found and made visible, so a failed lookup leaves the
            // tip eligible for the next try.
            ClearScreenHelper.markSingleClickTipsShown();

            cleanScreenView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps rejected by ClickHelper return before hideButton, so the guide stays
                    // up.
                    if (!ClickHelper.canClick()) {
                        return;
                    }
                    // When clear screen is no longer allowed nothing is reported, but the guide is
                    // still hidden below.
                    if (ClearScreenHelper.isClearScreenAllowed()) {
                        if (!ClearScreenHelper.isPlainRoomState() || micConnected) {
                            FxToast.show(getActivity(), "当前模式不支持清屏", 1);
                            ClearScreenHelper.reportClearScreenError(getActivity(), "2");
                        } else {
                            // The block check is repeated because the room state may have changed
                            // since the guide appeared; when it blocks, only the toast is shown,
                            // with no error report.
                            if (ClearScreenHelper.handleClearScreenBlock(getContext(), roomData)) {
                                FxToast.show(getActivity(), "当前模式不支持清屏", 1);
                            } else {
                                // Turns the setting on before posting message 11019, then reports
                                // the single click with code "1".
                                RoomSettingsHelper.setCleanScreen(true);
                                sendMessage(MessageFactory.obtain(11019));
                                ClearScreenHelper.reportClearScreenSingleClick(getActivity(), "1", "");
                            }
                        }
                    }
                    hideButton();
                }
            });

            startAnimations();
        }
    }

    /**
     * Builds one animation pass and restarts it from its end listener until cancelled. With 12
     * motion = 500 ms, 2 = 83 ms and 6 = 250 ms, the icon moves up-left 12dp, fades in and rotates
     * to 20 deg over 0-500 ms, rotates back over 500-583 ms, holds over 583-749 ms, then moves
     * back and fades out over 749-1249 ms. The ring expands and fades over 583-833 ms and the halo
     * over 833-1083 ms, so one pass lasts about 1249 ms.
     */
    private void startAnimations() {
        if (cleanScreenView == null) {
            return;
        }
        animatorSet = new AnimatorSet();
        // Negative offsets move the icon left and up by 12dp converted to pixels.
        int moveX = -DisplayUtils.dp2px(cleanScreenView.getContext(), 12);
        int moveY = -DisplayUtils.dp2px(cleanScreenView.getContext(), 12);
        /*
            移动12dp, 透明度0->1, 旋转20deg：12motion
            回正后保持：各2motion
            移回原位, 0deg 0opacity：12motion
         */
        ObjectAnimator firstIn = ObjectAnimator.ofFloat(icon, "translationX", 0, moveX);
        ObjectAnimator secondIn = ObjectAnimator.ofFloat(icon, "translationY", 0, moveY);
        ObjectAnimator thirdIn = ObjectAnimator.ofFloat(icon, "alpha", 0, 1f);
        ObjectAnimator fourthIn = ObjectAnimator.ofFloat(icon, "rotation", 0, 20f);
        setAnimationsDuration(12, firstIn, secondIn, thirdIn, fourthIn);
        ObjectAnimator fifthIn = ObjectAnimator.ofFloat(icon, "rotation", 20f, 0.F);
        // A 0 to 0 rotation changes nothing and serves as a timed hold in the sequence.
        ObjectAnimator sixthIn = ObjectAnimator.ofFloat(icon, "rotation", 0.f, 0.f);
        ObjectAnimator seventhIn = ObjectAnimator.ofFloat(icon, "rotation", 0.f, 0.f);
        setAnimationsDuration(2, fifthIn, sixthIn, seventhIn);
        ObjectAnimator firstOut = ObjectAnimator.ofFloat(icon, "translationX", moveX, 0);
        ObjectAnimator secondOut = ObjectAnimator.ofFloat(icon, "translationY", moveY, 0);
        ObjectAnimator thirdOut = ObjectAnimator.ofFloat(icon, "alpha", 1f, 0);
        setAnimationsDuration(12, firstOut, secondOut, thirdOut);

        animatorSet.playTogether(firstIn, secondIn, thirdIn, fourthIn);
        animatorSet.play(fifthIn).after(fourthIn);
        animatorSet.play(sixthIn).after(fifthIn);
        animatorSet.play(seventhIn).after(sixthIn);
        animatorSet.play(firstOut).with(secondOut).with(thirdOut).after(seventhIn);
        /*
            从scale 1.0. opacity 0.3 -> scale 2.0, opacity 0
         */
        ObjectAnimator fifthNOpacity = ObjectAnimator.ofFloat(ring, "alpha", 0.3f, 0.f);
        ObjectAnimator sixthNSX = ObjectAnimator.ofFloat(ring, "scaleX", 1.0f, 2.0f);
        ObjectAnimator sixthNSY = ObjectAnimator.ofFloat(ring, "scaleY", 1.0f, 2.0f);
        ObjectAnimator seventhNOpacity = ObjectAnimator.ofFloat(halo, "alpha", 0.3f, 0.f);
        ObjectAnimator seventhNSX = ObjectAnimator.ofFloat(halo, "scaleX", 1.0f, 2.0f);
        ObjectAnimator seventhNSY = ObjectAnimator.ofFloat(halo, "scaleY", 1.0f, 2.0f);
        setAnimationsDuration(6, fifthNOpacity, sixthNSX, sixthNSY,
                seventhNOpacity, seventhNSX, seventhNSY);
        // The ring starts when the rotate-back ends, not after the whole icon sequence; the halo
        // starts when the ring's fade ends.
        animatorSet.play(fifthNOpacity).with(sixthNSX).with(sixthNSY).after(fifthIn);
        animatorSet.play(seventhNOpacity).with(seventhNSX).with(seventhNSY).after(fifthNOpacity);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The ring and halo animators only begin at about 583 ms, so their alpha is zeroed
                // here on every pass to keep them hidden until then.
                ring.setAlpha(0.f);
                halo.setAlpha(0.f);

                if (cleanScreenView.getVisibility() != View.VISIBLE) {
                    cleanScreenView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 设置动画循环播放
                if (animatorSet != null && !cancelled) {
                    animatorSet.start();
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Converts motion units at 24 per second into milliseconds: duration = (long)(motion *
     * 41.666...), so 12 gives 500, 2 gives 83 after truncation, and 6 gives 250.
     */
    private void setAnimationsDuration(int motion, Animator... animators) {
        if (animators == null || animators.length == 0) {
            return;
        }
        long duration = (long) (motion * (1000 / 24.f));
        for (Animator animator : animators) {
            animator.setDuration(duration);
        }
    }

    /**
     * Acts at most once per instance because of the cancelled flag. Listeners are removed before
     * cancel so that the end callback fired by cancel cannot restart the loop; exceptions are
     * printed and swallowed.
     */
    private void cancelAnimations() {
        try {
            if (cancelled) {
                return;
            }
            cancelled = true;
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.removeAllListeners();
                animatorSet.cancel();
                animatorSet.end();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only acts while the guide is visible, so repeated calls do nothing; it stops the animation
     * before hiding the view.
     */
    public void hideButton() {
        if (cleanScreenView != null && cleanScreenView.getVisibility() == View.VISIBLE) {
            cancelAnimations();
            cleanScreenView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLiveRoomModeChanged(LiveRoomMode mode) {
        if (cleanScreenView != null && cleanScreenView.getVisibility() == View.VISIBLE) {
            hideButton();
        }
    }
}
