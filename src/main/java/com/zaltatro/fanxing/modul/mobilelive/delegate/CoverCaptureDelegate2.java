/*
 * Runs the pre-live cover-shooting overlay: it shows an overlay of controls, lets the user switch
 * camera or flash, open beauty or filter panels, or arm a three-second timer, then grabs a frame,
 * saves it as a PNG and opens a 640x640 crop screen. The overlay view is inflated lazily on the
 * first showCover, and flash state set before that is stored in fields and replayed by initViews.
 * Frames come from the art PK delegate or from the double-stream listener, chosen by
 * MobileLiveStaticCache flags, and the result callback returns to the main-looper handler for the
 * permission check and crop launch. The capturing flag ties onClick, the countdown and the capture
 * callback together, and showing decides whether a finished fade-out hides the root and whether a
 * captured image is still used.
 */
package com.zaltatro.fanxing.modul.mobilelive.delegate;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.permission.StoragePermissionCallbacks;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.ResultCallback;
import com.zaltatro.fanxing.allinone.base.famp.ui.util.BlurHeaderHelper;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.FontHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.AnimUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.kumao.KuMaoHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseMobileLiveDelegate;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.modul.crop.KuMaoTakePhotoGuideView;
import com.zaltatro.fanxing.core.modul.user.helper.PermissionHelper;
import com.zaltatro.fanxing.modul.doublestream.delegate.DoubleStreamListener;
import com.zaltatro.fanxing.modul.mobilelive.artpk.ui.ArtPkDelegate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CoverCaptureDelegate2 extends BaseMobileLiveDelegate implements View.OnClickListener, CoverController {

    private static final String TAG = CoverCaptureDelegate2.class.getSimpleName();
    /**
     * True from the start of a countdown, or from the moment a frame request reaches a capture
     * source, until the capture ends; resetState, onDestroy and every branch of the capture
     * callback clear it. While set, onClick ignores every button except cancel and confirm, and
     * confirm does nothing.
     */
    private boolean capturing;
    /**
     * Set by showCover and cleared by hideCover and onDestroy; the fade-out end listener and the
     * capture callback read it to learn whether the cover was closed in the meantime.
     */
    private boolean showing;
    /**
     * Set by the flash and camera buttons and cleared on each showCover; hideCover reads it to
     * decide whether to reset the double-stream camera.
     */
    private boolean cameraSwitched;
    private ObjectAnimator fadeInAnimator;
    private ObjectAnimator fadeOutAnimator;
    /**
     * Offset passed to showCover, returned by getShowOffset and sent back as arg2 of message 910
     * on cancel.
     */
    private int showOffset;
    /**
     * Seconds left in the countdown; startCountdown sets it to 3 and the countdown runnable lowers
     * it by one per tick.
     */
    private int countdownValue;
    private Runnable countdownRunnable;
    private ViewStub coverStub;
    /**
     * Guards initViews so views are looked up and listeners attached only once, on the first
     * showCover.
     */
    private boolean coverInflated;
    /**
     * Last values passed to updateFlashIcon and enableFlash; they are kept even when the button is
     * not inflated yet, so initViews can apply them later.
     */
    private boolean flashOpen;
    private boolean flashEnabled;
    private Dialog dialog;
    private View titleBar;
    private View bottomBar;
    private ImageView flashButton;
    private TextView autoTimerButton;
    private TextView countdownText;
    private View beautyLayout;
    private View touchView;
    private KuMaoTakePhotoGuideView guideView;
    private TextView guideText;
    private DoubleStreamListener doubleStreamController;
    private ArtPkDelegate artPkView;

    /**
     * Bound to the main looper, so the delayed capture, countdown ticks and guide hiding all run
     * on the UI thread, and one removeCallbacksAndMessages(null) stops all of them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Hides the guide text; showGuideText schedules it 5 seconds after each showing.
     */
    private Runnable hideGuideRunnable = new Runnable() {
        @Override
        public void run() {
            if (guideText != null) {
                guideText.setVisibility(View.GONE);
            }
        }
    };

    public CoverCaptureDelegate2(Activity activity, ViewerHelper helper, DoubleStreamListener controller) {
        super(activity, helper);
        this.doubleStreamController = controller;
    }

    /**
     * A ViewStub is kept for inflation in initViews; any other view becomes the root directly, and
     * initViews then skips inflation.
     */
    @Override
    public void setCoverView(View coverView) {
        if (coverView instanceof ViewStub) {
            this.coverStub = (ViewStub) coverView;
        } else {
            rootView = coverView;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showing = false;
        capturing = false;
        if (handler != null) {
            // Passing null removes every pending runnable and message, which stops a running
            // countdown, a pending 100 ms capture and the guide-hide task.
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(hideGuideRunnable);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cancelling the fade-out calls its onAnimationCancel listener, which hides the root
        // because showing was cleared just above.
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
        }
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // When LoginHelper.isClickAllowed returns false, the tap is dropped before any branch
        // runs.
        if (!LoginHelper.isClickAllowed()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.fx_cover_cancel_btn) {
            cancelCover();
        } else if (id == R.id.fx_cover_confirm_btn) {
            // Without storage permission a request is started and this tap is dropped; the
            // permission callbacks only log, so the user has to tap confirm again after granting.
            if (!this.checkStoragePermission()) {
                return;
            }
            if (capturing) {
                Logger.debug(TAG, "mCapturing running");
                return;
            }
            // With the timer armed, capture waits for the 3-second countdown; otherwise it runs
            // 100 ms later on the handler, and capturing is only set once requestCapture reaches a
            // capture source.
            if (autoTimerButton != null && autoTimerButton.isSelected()) {
                startCountdown();
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        captureImage();
                    }
                }, 100);
            }
            // Reports which camera is active at the time of the shot.
            Statistics.onEvent(getContext(), "fx_before_live_cover_shot_camera_click", isFrontCamera() ? "front" : "back"
                    , KuMaoHelper.getReportValue());
        }
        // Cancel and confirm fall through to here; cancelCover has already cleared capturing, and
        // neither id matches a branch below, so this only guards the remaining buttons.
        if (capturing) {
            // 截图过程中只支持确定和取消操作
            return;
        }
        if (id == R.id.fx_cover_live_star_light) {
            // Flash and camera taps both mark cameraSwitched, so hideCover will reset the
            // double-stream camera if double stream is on.
            cameraSwitched = true;
            sendMessage(obtainMessage(24));
        } else if (id == R.id.fa_live_cover_carmera) {
            cameraSwitched = true;
            // The reported value is the camera being switched to, the opposite of the current one.
            Statistics.onEvent(getContext(), "fx_before_live_cover_shot_switch_camera_click", isFrontCamera() ? "back" : "front", KuMaoHelper.getReportValue());
            sendMessage(obtainMessage(21));
        } else if (id == R.id.fx_cover_live_auto_camera) {
            toggleTimer();
        } else if (id == R.id.fa_cover_live_star_filter) {
            Message msg = obtainMessage(912);
            msg.arg1 = 2;
            sendMessage(msg);
            Statistics.onEvent(getContext(), "fx_star_live_cover_shot_filter_btn_click", KuMaoHelper.getReportValue());
        } else if (id == R.id.fa_cover_live_star_beauty) {
            Message msg = obtainMessage(900);
            msg.arg1 = 2;
            sendMessage(msg);
            Statistics.onEvent(getContext(), "fx_star_live_cover_shot_beauty_btn_click", KuMaoHelper.getReportValue());
        }
    }

    /**
     * Returns the permission state at the moment of the call; when it is missing, the request is
     * started as a side effect and false is returned at once, without waiting for the answer.
     */
    private boolean checkStoragePermission() {
        boolean hasPermission = PermissionHelper.hasStoragePermission(getContext());
        if (!hasPermission) {
            PermissionHelper.requestStoragePermission(getActivity(), new StoragePermissionCallbacks.StoragePermissionCallback() {
                @Override
                public void onGranted() {
                    Logger.debug(TAG, "requesetStoragePermission success");
                }

                @Override
                public void onDenied() {
                    Logger.debug(TAG, "requesetStoragePermission fail");
                }
            });
        }
        return hasPermission;
    }

    /**
     * Looks up the overlay views, attaches this class as click listener, applies icons and font,
     * sets up the optional photo guide, and replays stored flash state. It runs once, from the
     * first showCover.
     */
    private void initViews() {
        if (rootView == null) {
            rootView = coverStub.inflate();
        }

        titleBar = findView(rootView, R.id.fx_cover_title_bar);
        bottomBar = findView(rootView, R.id.fx_cover_bottom_bar);

        ImageView camera = (ImageView) findView(rootView, R.id.fa_live_cover_carmera);
        camera.setImageDrawable(createStateDrawable(R.drawable.fa_mobile_live_room_star_camera_nor, R.drawable.fa_mobile_liveroom_star_carmera_pre));
        camera.setOnClickListener(this);

        flashButton = (ImageView) findView(rootView, R.id.fx_cover_live_star_light);
        flashButton.setImageDrawable(createStateDrawable(R.drawable.fa_mobile_live_room_star_light_nor, R.drawable.fx_master_beginsetup_icon_flash_openlight));
        flashButton.setOnClickListener(this);

        autoTimerButton = (TextView) findView(rootView, R.id.fx_cover_live_auto_camera);
        autoTimerButton.setOnClickListener(this);

        countdownText = (TextView) findView(rootView, R.id.fx_dialog_countdown_tv);
        FontHelper fontHelper = FontHelper.getInstance(getContext());
        fontHelper.applyTypeface(fontHelper.getTypeface(), new TextView[]{countdownText});

        beautyLayout = findView(rootView, R.id.fa_cover_live_star_beauty_layout);
        beautyLayout.setVisibility(isBeautyEnabled() ? View.VISIBLE : View.GONE);
        touchView = findView(rootView, R.id.fx_star_touch_view);

        findView(rootView, R.id.fx_cover_cancel_btn).setOnClickListener(this);
        findView(rootView, R.id.fx_cover_confirm_btn).setOnClickListener(this);
        findView(rootView, R.id.fa_cover_live_star_beauty).setOnClickListener(this);
        findView(rootView, R.id.fa_cover_live_star_filter).setOnClickListener(this);

        // The bars' ids match no branch in onClick, so taps on them are consumed there and do not
        // reach views beneath.
        titleBar.setOnClickListener(this);
        bottomBar.setOnClickListener(this);

        // The guide text is placed from the guide view's frame, which is only known after layout,
        // so it waits for a global layout pass.
        if (MobileLiveStaticCache.isTakePhotoGuideEnabled()) {
            guideView = (KuMaoTakePhotoGuideView) findView(rootView, R.id.fx_cover_image_guide);
            guideText = (TextView) findView(rootView, R.id.fx_cover_guide_tv);
            final BlurHeaderHelper helper = new BlurHeaderHelper();
            helper.addGlobalLayoutListener(guideView, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    RectF rect = guideView.getGuideRect();
                    if (rect != null) {
                        // 引导文字放在引导框下方
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) guideText.getLayoutParams();
                        lp.topMargin = (int) rect.bottom;
                        guideText.setLayoutParams(lp);
                        showGuideText();
                    }
                    // The listener is removed after its first call whether or not a rect was
                    // available, so the text is placed at most once.
                    helper.removeGlobalLayoutListener();
                }
            });
            guideView.setVisibility(View.VISIBLE);
        }

        // enableFlash and updateFlashIcon may have run before inflation, when flashButton was
        // null; this applies the stored flags to the new button.
        enableFlash(flashEnabled);
        if (flashEnabled) {
            updateFlashIcon(flashOpen);
        }
    }

    /**
     * Shows the guide text for 5 seconds; each call cancels the previous hide task, so calls from
     * showCover, layout and onResume restart the full 5 seconds.
     */
    private void showGuideText() {
        if (!MobileLiveStaticCache.isTakePhotoGuideEnabled() || guideText == null) {
            return;
        }
        guideText.setVisibility(View.VISIBLE);
        // 先清除之前的隐掉任务
        handler.removeCallbacks(hideGuideRunnable);
        handler.postDelayed(hideGuideRunnable, 5000L);
    }

    /**
     * Inflates on first use, slides the bars in, flashes the touch view and sends message 12227
     * with args 1 and 300. Calling it again resets cameraSwitched.
     */
    @Override
    public void showCover(int offset) {
        if (!coverInflated) {
            initViews();
            coverInflated = true;
        }
        this.showOffset = offset;
        rootView.setVisibility(View.VISIBLE);
        // The title bar starts 54 dp above its place and the bottom bar 100 dp below, and both
        // slide to zero over 300 ms.
        titleBar.setTranslationY(-DisplayUtils.dip2px(getContext(), 54));
        titleBar.animate()
                .translationY(0)
                .setDuration(300)
                .start();
        bottomBar.setTranslationY(DisplayUtils.dip2px(getContext(), 100));
        bottomBar.animate()
                .translationY(0)
                .setDuration(300)
                .start();
        showing = true;
        cameraSwitched = false;
        playFadeIn();
        showGuideText();

        // hideCover sends the same message with args 0 and 50.
        sendMessage(obtainMessageWithArgs(12227, 1, 300));
    }

    /**
     * Slides the bars back out, fades the touch view, and sends message 12227 with args 0 and 50.
     * The root is only set to GONE when the fade-out ends or is cancelled.
     */
    @Override
    public void hideCover() {
        if (rootView != null) {
            titleBar.animate()
                    .translationYBy(0)
                    .translationY(-DisplayUtils.dip2px(getContext(), 54))
                    .setDuration(300)
                    .start();
            bottomBar.animate()
                    .translationYBy(0)
                    .translationY(DisplayUtils.dip2px(getContext(), 100))
                    .setDuration(300)
                    .start();
        }
        // Must be cleared before playFadeOut, because the fade-out listener only hides the root
        // while showing is false.
        showing = false;
        playFadeOut();
        sendMessage(obtainMessageWithArgs(12227, 0, 50));
        // Only when double stream is on and the flash or camera button was tapped since the last
        // showCover.
        if (doubleStreamController != null && doubleStreamController.isDoubleStreamOn()) {
            if (cameraSwitched) {
                doubleStreamController.resetCamera();
            }
        }
    }

    @Override
    public int getShowOffset() {
        return showOffset;
    }

    /**
     * The animator is built once and reused, so it stays bound to the touch view found in the
     * first initViews.
     */
    private void playFadeIn() {
        if (fadeInAnimator == null) {
            // Over 600 ms the alpha rises from 0 to 1 in the first 200 ms, holds until about 400
            // ms, and falls back to 0, so the touch view flashes once and ends transparent.
            PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe("alpha",
                    Keyframe.ofFloat(0, 0), Keyframe.ofFloat(0.33f, 1), Keyframe.ofFloat(0.67f, 1), Keyframe.ofFloat(1, 0));
            fadeInAnimator = ObjectAnimator.ofPropertyValuesHolder(touchView, holder);
            fadeInAnimator.setDuration(600);
        }
        fadeInAnimator.start();
    }

    /**
     * The fade-out animator is also built once; its listener is attached only at creation, so it
     * fires on every later run.
     */
    private void playFadeOut() {
        if (fadeOutAnimator == null) {
            // Over 500 ms the alpha holds at 1 for the first 200 ms, then falls to 0 in the last
            // 300 ms.
            PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe("alpha",
                    Keyframe.ofFloat(0, 1), Keyframe.ofFloat(0.4f, 1), Keyframe.ofFloat(1, 0));
            fadeOutAnimator = ObjectAnimator.ofPropertyValuesHolder(touchView, holder);
            fadeOutAnimator.setDuration(500);
            fadeOutAnimator.addListener(new AnimUtils.AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // If showCover ran again during the fade, showing is true and the root stays
                    // visible.
                    if (rootView != null && !showing) {
                        rootView.setVisibility(View.GONE);
                    }
                }

                // Cancelling the fade, as onDestroy does, hides the root in the same way as a
                // finished fade.
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (rootView != null && !showing) {
                        rootView.setVisibility(View.GONE);
                    }
                }
            });
        }
        fadeOutAnimator.start();
    }

    private boolean isBeautyEnabled() {
        return !MobileLiveStaticCache.isBeautyDisabled();
    }

    /**
     * Returns at once if a countdown or capture is already running. Otherwise it runs the first
     * tick at once and sets capturing so further confirm taps are ignored.
     */
    private void startCountdown() {
        if (capturing) {
            Logger.debug(TAG, "countdown running");
            return;
        }
        if (countdownRunnable == null) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (isHostInvalid()) {
                        return;
                    }
                    // Trace from 3: ticks at 0 s, 1 s and 2 s show 3, 2 and 1, each lowering the
                    // value; the tick at 3 s finds 0, hides the number and captures, leaving the
                    // value at -1 with nothing rescheduled.
                    if (countdownValue <= 0) {
                        hideCountdownNumber();
                        captureImage();
                    } else {
                        showCountdownNumber();
                        handler.postDelayed(countdownRunnable, 1000);
                    }
                    countdownValue--;
                }
            };
        }
        countdownValue = 3;
        handler.post(countdownRunnable);
        capturing = true;
    }

    /**
     * Each number pops in from 80% scale and alpha to full size over 300 ms.
     */
    private void showCountdownNumber() {
        if (countdownText != null) {
            countdownText.setText(String.valueOf(countdownValue));
            countdownText.setVisibility(View.VISIBLE);
            countdownText.setAlpha(0.8f);
            countdownText.setScaleX(0.8f);
            countdownText.setScaleY(0.8f);
            ViewPropertyAnimator animator = countdownText.animate();
            animator.scaleX(1).scaleY(1);
            animator.alpha(1);
            animator.setDuration(300);
            animator.start();
        }
    }

    /**
     * Fades the number out over 100 ms and sets it to GONE when the fade ends.
     */
    private void hideCountdownNumber() {
        if (countdownText != null) {
            ViewPropertyAnimator animator = countdownText.animate();
            animator.setDuration(100);
            // alpha(0) replaces the alphaBy(1) target, so the fade ends at 0 from whatever the
            // current alpha is.
            animator.alphaBy(1).alpha(0);
            animator.withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (countdownText != null) {
                        countdownText.setVisibility(View.GONE);
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * Asks the active source for a frame and saves it to the temp path. After a storage-permission
     * check it opens the crop screen for the saved file. Every outcome clears capturing.
     */
    private void captureImage() {
        requestCapture(new ResultCallback() {
            @Override
            public void onResult(Bitmap bitmap) {
                // Saving runs on whatever thread delivers the result; only the steps after a
                // successful save are posted to the main handler.
                final String imagePath = TakingUserImageUtil.getTempImagePath();
                final boolean ret = saveBitmap(imagePath, bitmap);
                if (ret) {
                    // resetState clears the handler, so a cancel before this runs drops the crop
                    // launch as well.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            PermissionHelper.checkStoragePermission(getActivity(), new StoragePermissionCallbacks.StoragePermissionCallback() {
                                @Override
                                public void onGranted() {
                                    capturing = false;
                                    // If the cover was hidden while the frame was being taken, the
                                    // saved image is not cropped.
                                    if (!showing) {
                                        Logger.debugFormat(TAG, "captureImage, isShowing = %s", showing);
                                        return;
                                    }
                                    TakingUserImageUtil.CropOptions options = TakingUserImageUtil.getCropOptions(getActivity());
                                    // The crop result is fixed at 640 x 640 pixels, whatever the
                                    // captured frame size.
                                    options.outputX = 640;
                                    options.outputY = 640;
                                    // Request code 256 is used for the guided crop screen and 32
                                    // for the plain one.
                                    if (MobileLiveStaticCache.isTakePhotoGuideEnabled()) {
                                        // 显示交互引导功能
                                        Intent intent = TakingUserImageUtil.getGuideCropIntent(getActivity(), options);
                                        intent.setData(Uri.fromFile(new File(imagePath)));
                                        getActivity().startActivityForResult(intent, 256);
                                    } else {
                                        Intent intent = TakingUserImageUtil.getCropIntent(getActivity(), options);
                                        intent.setData(Uri.fromFile(new File(imagePath)));
                                        getActivity().startActivityForResult(intent, 32);
                                    }
                                }

                                @Override
                                public void onDenied() {
                                    capturing = false;
                                }
                            });
                        }
                    });
                } else {
                    // Save failed, so the capture ends with no crop screen.
                    capturing = false;
                }
            }
        });
    }

    /**
     * Clears the countdown and capture state, hides the overlay, and sends message 910 with the
     * offset from showCover as arg2.
     */
    private void cancelCover() {
        resetState();
        hideCover();
        sendMessage(obtainMessageWithArgs(910, 0, showOffset));
    }

    /**
     * Stops the countdown and any pending capture so a new confirm tap can start from a clean
     * state.
     */
    private void resetState() {
        hideCountdownNumber();
        capturing = false;
        countdownValue = 0;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * When the overlay is visible, back closes it as cancel would and reports the event handled.
     */
    @Override
    public boolean handleBack() {
        if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
            cancelCover();
            return true;
        }
        return false;
    }

    /**
     * The pressed entry is added first because a StateListDrawable uses the first entry whose
     * states match, and the empty state array matches every state.
     */
    private StateListDrawable createStateDrawable(int normal, int pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(pressed));
        drawable.addState(new int[]{}, getResources().getDrawable(normal));
        return drawable;
    }

    /**
     * Arms or disarms the countdown, which onClick reads from the button's selected state. Armed
     * shows the label with 5 dp padding on both sides; disarmed clears the label and uses 10 dp on
     * the left.
     */
    private void toggleTimer() {
        if (autoTimerButton != null) {
            boolean selected = autoTimerButton.isSelected();
            autoTimerButton.setSelected(!selected);
            int leftPadding = DisplayUtils.dip2px(getContext(), 5);
            int rightPadding = DisplayUtils.dip2px(getContext(), 5);
            // selected holds the state from before the toggle, so false here means the timer has
            // just been armed.
            if (!selected) {
                autoTimerButton.setText("倒计时3秒");
                autoTimerButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fx_master_beginsetup_icon_timer_open, 0, 0, 0);
            } else {
                autoTimerButton.setText("");
                leftPadding = DisplayUtils.dip2px(getContext(), 10);
                autoTimerButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fx_master_beginsetup_icon_timer, 0, 0, 0);
            }
            autoTimerButton.setPadding(leftPadding, 0, rightPadding, 0);
        }
    }

    /**
     * When open, the lit icon becomes the normal image and the unlit one the pressed image; when
     * closed the two are reversed.
     */
    @Override
    public void updateFlashIcon(boolean isOpen) {
        Logger.debugFormat(TAG, "updateFlashIcon open = %s", isOpen);
        if (flashButton != null) {
            if (isOpen) {
                flashButton.setImageDrawable(createStateDrawable(R.drawable.fx_master_beginsetup_icon_flash_openlight, R.drawable.fa_mobile_live_room_star_light_nor));
            } else {
                flashButton.setImageDrawable(createStateDrawable(R.drawable.fa_mobile_live_room_star_light_nor, R.drawable.fx_master_beginsetup_icon_flash_openlight));
            }
        }
        this.flashOpen = isOpen;
    }

    /**
     * Disables and un-clicks the flash button when enable is false; the flag is stored even if the
     * button is not inflated yet.
     */
    @Override
    public void enableFlash(boolean enable) {
        Logger.debugFormat(TAG, "enableFlash enable = %s", enable);
        if (flashButton != null) {
            flashButton.setEnabled(enable);
            flashButton.setClickable(enable);
            if (enable) {
                flashButton.setImageDrawable(createStateDrawable(R.drawable.fa_mobile_live_room_star_light_nor, R.drawable.fx_master_beginsetup_icon_flash_openlight));
            } else {
                // A disabled button uses the same drawable for both states, so pressing it gives
                // no feedback.
                flashButton.setImageDrawable(createStateDrawable(R.drawable.fa_mobile_liveroom_star_light_pre, R.drawable.fa_mobile_liveroom_star_light_pre));
            }
        }
        this.flashEnabled = enable;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setArtPkView(ArtPkDelegate artPkView) {
        this.artPkView = artPkView;
    }

    /**
     * Returns true only when the file is newly created and the PNG is written; an empty path, a
     * failed mkdirs, an existing file at the path or an IOException give false.
     */
    private boolean saveBitmap(String imagePath, Bitmap bitmap) {
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        // For "/a/b/c.png" the parent "/a/b" is created if needed; a path with no slash, or with
        // one only at index 0, skips this step.
        int index = imagePath.lastIndexOf('/');
        if (index > 0) {
            File pathFile = new File(imagePath.substring(0, index));
            if (!pathFile.exists()) {
                if (!pathFile.mkdirs()) {
                    return false;
                }
            }
        }
        File file = new File(imagePath);
        try {
            // createNewFile returns false when the file already exists, and the method then
            // returns false without writing.
            if (file.createNewFile()) {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // The quality of 100 has no effect for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            Logger.debug(TAG, "saveBitmap fail: " + e.getMessage());
        }
        return false;
    }

    /**
     * Art PK mode asks the art PK delegate, otherwise the double-stream listener answers; with no
     * source it reports the back camera (false).
     */
    private boolean isFrontCamera() {
        if (MobileLiveStaticCache.isArtPkMode()) {
            if (artPkView != null) {
                return artPkView.isFrontCamera();
            }
        } else if (doubleStreamController != null) {
            return doubleStreamController.isFrontCamera();
        }
        return false;
    }

    /**
     * Unlike isFrontCamera, the source here is chosen by the art PK capture-mode flag. capturing
     * is set only when a source exists; with none, the callback is never called and capturing
     * stays false.
     */
    private void requestCapture(ResultCallback callback) {
        if (MobileLiveStaticCache.isArtPkCaptureMode()) {
            if (artPkView != null) {
                artPkView.captureFrame(callback);
                capturing = true;
            }
        } else if (doubleStreamController != null) {
            doubleStreamController.captureFrame(callback);
            capturing = true;
        }
    }

    /**
     * Shows the guide text again for 5 seconds on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        showGuideText();
    }
}
