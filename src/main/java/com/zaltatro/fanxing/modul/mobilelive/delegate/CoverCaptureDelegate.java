/*
 * Drives a cover-photo capture overlay shown on top of a camera stream. It inflates its layout
 * lazily, slides its bars in and out, and turns button taps into messages for the host or calls on
 * the stream listener. A capture starts either 100 ms after the confirm tap or after a three-tick
 * countdown. It then asks the stream for a frame, saves the frame as a PNG and, if the panel is
 * still showing, sends the file path and a face-coordinate string to the host. The capturing flag
 * blocks a second capture until a result or a cancel clears it, and showing decides whether a
 * finished capture is delivered at all.
 */
package com.zaltatro.fanxing.modul.mobilelive.delegate;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.permission.StoragePermissionCallbacks;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.FaceDetectCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.ResultCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.FontHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.AnimUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.AbsLivePanel;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.modul.user.helper.PermissionHelper;
import com.zaltatro.fanxing.modul.doublestream.delegate.DoubleStreamListener;
import com.zaltatro.fanxing.modul.mobilelive.artpk.ui.ArtPkDelegate;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.TextPair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CoverCaptureDelegate extends AbsLivePanel implements View.OnClickListener, CoverController {
    private static final String TAG = CoverCaptureDelegate.class.getSimpleName();
    private ViewStub stubView;
    /**
     * Set after the first showPanel, so the stub is inflated and the listeners are attached only
     * once.
     */
    private boolean inflated;
    /**
     * Posts delayed captures and countdown ticks. onRelease and resetCapture clear every callback
     * on it, which cancels both a pending capture and a running countdown.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    private View titleBar;
    private View bottomBar;
    private ImageView flashView;
    private TextView autoTimerView;
    private View beautyLayout;
    private View touchView;
    private TextView countdownText;

    private Runnable countdownRunnable;
    private int countdownValue;

    /**
     * The flash state is kept even before the views exist, so initViews can reapply it when the
     * layout is inflated later.
     */
    private boolean flashEnabled;
    private boolean flashOpen;
    /**
     * True from the start of a countdown or frame request until the result is handled or the
     * capture is cancelled. While it is set, confirm taps and the other buttons are ignored.
     */
    private boolean capturing;
    /**
     * Set by showPanel and cleared by hidePanel and onRelease. A frame that arrives after the
     * panel is hidden is still saved but is not sent to the host.
     */
    private boolean showing;
    /**
     * Records whether the flash or camera-switch button was used since the last showPanel, so
     * hidePanel asks the stream to restore camera state only after such a change.
     */
    private boolean pendingCameraAction;
    private Dialog dialog;

    private DoubleStreamListener streamManager;

    public CoverCaptureDelegate(Activity activity, ViewerHelper callback, DoubleStreamListener streamManager) {
        super(activity, callback);
        this.streamManager = streamManager;
    }


    /**
     * Accepts either a ViewStub, which initViews inflates later, or an already inflated layout, in
     * which case no inflation happens.
     */
    @Override
    public void bindView(View contentView) {
        if (contentView instanceof ViewStub) {
            stubView = (ViewStub) contentView;
        } else {
            this.contentView = contentView;
        }
    }

    /**
     * Stops everything that could still touch the views: queued captures and countdown ticks, the
     * dialog and both alpha animations. If the hide animation is running, cancelling it also runs
     * its cancel listener, which hides the content view.
     */
    @Override
    public void onRelease() {
        super.onRelease();
        showing = false;
        capturing = false;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
        }

        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
    }

    /**
     * Returns early when LoginHelper.canHandleClick() is false. Cancel and confirm are handled
     * first. Every other button is then skipped while a capture is in progress, so the camera,
     * flash, filter, beauty and timer cannot change mid-capture.
     */
    @Override
    public void onClick(final View v) {
        if (!LoginHelper.canHandleClick()) {
            return;
        }

        final int id = v.getId();
        if (id == R.id.fx_cover_cancel_btn) {
            cancelCapture();

        } else if (id == R.id.fx_cover_confirm_btn) {
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_baoming_camera_click.getKey());//“报名拍照”点击

            // Without storage permission the tap only triggers a permission request and is
            // dropped. The user has to tap again once permission is granted.
            if (!checkStoragePermission()) {
                return;
            }

            if (capturing) {
                Logger.debug(TAG, "mCapturing running");
                return;
            }

            // The timer button's selected state, flipped by toggleTimer, chooses between the
            // three-tick countdown and a capture 100 ms later.
            if (autoTimerView != null && autoTimerView.isSelected()) {
                startCountdown();
            } else {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        captureImage();
                    }
                }, 100);
            }

            Statistics.onEvent(getContext(), "fx_before_live_cover_shot_camera_click", isFrontCamera() ? "front" : "back");
        }

        // After a cancel, capturing is already false and no later branch matches the cancel id, so
        // falling through here does nothing.
        if (capturing) {
            return;
        }

        // The flash and camera buttons set pendingCameraAction so hidePanel knows to restore the
        // camera; the numeric message codes are handled by the host.
        if (id == R.id.fx_cover_live_star_light) {
            pendingCameraAction = true;
            sendMessage(obtainMessage(24));

        } else if (id == R.id.fa_live_cover_carmera) {
            pendingCameraAction = true;
            Statistics.onEvent(getContext(), "fx_before_live_cover_shot_switch_camera_click", !isFrontCamera() ? "front" : "back");
            sendMessage(obtainMessage(21));

        } else if (id == R.id.fx_cover_live_auto_camera) {
            toggleTimer();

        } else if (id == R.id.fa_cover_live_star_filter) {
            // Filter and beauty requests carry arg1 = 2 alongside their message code.
            Message msg = obtainMessage(912);
            msg.arg1 = 2;
            sendMessage(msg);
            Statistics.onEvent(getContext(), "fx_star_live_cover_shot_filter_btn_click");

        } else if (id == R.id.fa_cover_live_star_beauty) {
            Message msg = obtainMessage(900);
            msg.arg1 = 2;
            sendMessage(msg);
            Statistics.onEvent(getContext(), "fx_star_live_cover_shot_beauty_btn_click");
        }
    }

    /**
     * Returns the permission state at the moment of the call. When permission is missing, a
     * request is started, but its result is only logged and does not resume the capture.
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
     * Must run before any view field is used. It inflates the stub if bindView received one, wires
     * every button to onClick and applies the stored flash state. The beauty entry is hidden when
     * MobileLiveStaticCache reports beauty as disabled.
     */
    private void initViews() {
        if (contentView == null) {
            contentView = stubView.inflate();
        }
        titleBar = findView(contentView, R.id.fx_cover_title_bar);
        bottomBar = findView(contentView, R.id.fx_cover_bottom_bar);
        final ImageView camera = (ImageView) findView(contentView, R.id.fa_live_cover_carmera);
        camera.setImageDrawable(createStateDrawable(R.drawable.fa_mobile_live_room_star_camera_nor, R.drawable.fa_mobile_liveroom_star_carmera_pre));
        camera.setOnClickListener(this);

        flashView = (ImageView) findView(contentView, R.id.fx_cover_live_star_light);
        flashView.setImageDrawable(createStateDrawable(R.drawable.fa_mobile_live_room_star_light_nor, R.drawable.fx_master_beginsetup_icon_flash_openlight));
        flashView.setOnClickListener(this);

        autoTimerView = (TextView) findView(contentView, R.id.fx_cover_live_auto_camera);
        autoTimerView.setOnClickListener(this);

        countdownText = (TextView) findView(contentView, R.id.fx_dialog_countdown_tv);
        FontHelper fontHelper = FontHelper.getInstance(getContext());
        fontHelper.applyTypeface(fontHelper.getTypeface(), new TextView[]{countdownText});

        beautyLayout = findView(contentView, R.id.fa_cover_live_star_beauty_layout);
        beautyLayout.setVisibility(isBeautyEnabled() ? View.VISIBLE : View.GONE);

        touchView = findView(contentView, R.id.fx_star_touch_view);

        findView(contentView, R.id.fx_cover_cancel_btn).setOnClickListener(this);
        findView(contentView, R.id.fx_cover_confirm_btn).setOnClickListener(this);
        findView(contentView, R.id.fa_cover_live_star_beauty).setOnClickListener(this);
        findView(contentView, R.id.fa_cover_live_star_filter).setOnClickListener(this);

        //设置点击在该区域不穿透
        titleBar.setOnClickListener(this);
        bottomBar.setOnClickListener(this);

        // enableFlash resets the icon to the closed look, so the open icon is reapplied afterwards
        // when the flash is usable.
        enableFlash(flashEnabled);
        if (flashEnabled) {
            updateFlashIcon(flashOpen);
        }
    }

    @Override
    public int getType() {
        return 3;
    }

    /**
     * Inflates on first use. It then slides the title bar in from 54 dp above and the bottom bar
     * in from 100 dp below over 300 ms and plays the touch hint. Finally it sends message 12227
     * with 1 and 300, the counterpart of hidePanel's 12227 with 0 and 50.
     */
    @Override
    public void showPanel(int type) {
        if (!inflated) {
            initViews();
            inflated = true;
        }
        // This cancel must come before setVisibility. Cancelling a running hide animation fires
        // its cancel listener, which sets the content view GONE, and the next line makes the view
        // visible again.
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        contentView.setVisibility(View.VISIBLE);
        titleBar.setTranslationY(-DisplayUtils.dip2px(getContext(), 54f));
        titleBar.animate().translationY(0).setDuration(300).start();
        bottomBar.setTranslationY(DisplayUtils.dip2px(getContext(), 100f));
        bottomBar.animate().translationY(0).setDuration(300).start();
        showing = true;
        // A new showing starts with no camera change to restore.
        pendingCameraAction = false;

        startShowAnimation();

        sendMessage(createMessage(12227, 1, 300));
    }

    /**
     * Slides both bars back out and lets the hide animation set the content view GONE when it
     * ends. The camera is restored only if the stream reports a change and this showing used the
     * flash or camera button.
     */
    @Override
    public void hidePanel() {
        if (contentView != null) {
            titleBar.animate().translationYBy(0).translationY(-DisplayUtils.dip2px(getContext(), 54f)).setDuration(300).start();
            bottomBar.animate().translationYBy(0).translationY(DisplayUtils.dip2px(getContext(), 100f)).setDuration(300).start();
        }
        showing = false;

        startHideAnimation();

        sendMessage(createMessage(12227, 0, 50));

        if (streamManager != null && streamManager.isCameraChanged() && pendingCameraAction) {
            streamManager.restoreCameraState();
        }
    }

    /**
     * Built once and reused. Over 600 ms the touch view fades in during the first 200 ms, stays
     * opaque until about 400 ms and fades out by 600 ms.
     */
    private void startShowAnimation() {
        if (showAnimator == null) {
            PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe("alpha",
                    Keyframe.ofFloat(0, 0),
                    Keyframe.ofFloat(0.33f, 1f),
                    Keyframe.ofFloat(0.67f, 1f),
                    Keyframe.ofFloat(1, 0));
            showAnimator = ObjectAnimator.ofPropertyValuesHolder(touchView, alpha);
            showAnimator.setDuration(600);
        }
        showAnimator.start();
    }

    /**
     * Built once and reused. The touch view stays opaque for the first 200 ms of 500 ms, then
     * fades to transparent over the remaining 300 ms.
     */
    private void startHideAnimation() {
        if (hideAnimator == null) {
            PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe("alpha",
                    Keyframe.ofFloat(0, 1f),
                    Keyframe.ofFloat(0.4f, 1f),
                    Keyframe.ofFloat(1, 0));
            hideAnimator = ObjectAnimator.ofPropertyValuesHolder(touchView, alpha);
            hideAnimator.setDuration(500);
            // Hiding the content view on cancel as well as on end keeps the panel from staying
            // visible when the animation is cut short, for example by onRelease.
            hideAnimator.addListener(new AnimUtils.AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (contentView != null) {
                        contentView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (contentView != null) {
                        contentView.setVisibility(View.GONE);
                    }
                }
            });
        }
        hideAnimator.start();
    }

    private boolean isBeautyEnabled() {
        return !MobileLiveStaticCache.isBeautyDisabled();
    }

    /**
     * Posts the tick runnable at once with countdownValue 3. Each run with a positive value shows
     * that digit, reposts itself 1 s later and then decrements. Trace: 3, 2 and 1 are shown; at
     * about 3 s the value is 0, so the digit fades, captureImage runs and the value ends at -1.
     */
    private void startCountdown() {
        if (capturing) {
            Logger.debug(TAG, "countdown running");
            return;
        }
        // The runnable is created once and reused, so a later countdown restarts it just by
        // resetting the value.
        if (countdownRunnable == null) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    // Stops ticking when isHostInvalid() reports true.
                    if (isHostInvalid()) return;
                    if (countdownValue <= 0) {
                        hideCountdown();
                        captureImage();
                    } else {
                        showCountdownTick();
                        mainHandler.postDelayed(countdownRunnable, 1000);
                    }
                    countdownValue--;
                }
            };
        }
        countdownValue = 3;
        mainHandler.post(countdownRunnable);
        // Set right away so a second confirm tap during the countdown is rejected.
        capturing = true;
    }

    /**
     * Pops the current digit in from 80% scale and alpha to full size and opacity over 300 ms.
     */
    private void showCountdownTick() {
        if (countdownText != null) {
            countdownText.setText(String.valueOf(countdownValue));
            countdownText.setVisibility(View.VISIBLE);
            countdownText.setAlpha(0.8f);
            countdownText.setScaleX(0.8f);
            countdownText.setScaleY(0.8f);
            ViewPropertyAnimator animator = countdownText.animate();
            animator.scaleX(1f).scaleY(1f);
            animator.alpha(1f);
            animator.setDuration(300);
            animator.start();
        }
    }

    /**
     * Fades the digit out over 100 ms and marks it GONE only once the fade ends. resetCapture
     * calls this even when no countdown was shown.
     */
    private void hideCountdown() {
        if (countdownText != null) {
            ViewPropertyAnimator animator = countdownText.animate();
            animator.setDuration(100);
            animator.alphaBy(1f).alpha(0f);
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
     * Asks the stream for one frame through startCapture. A result without face data goes through
     * the same path with a null rect and points, which gives a face string of "[]".
     */
    private void captureImage() {
        startCapture(new FaceDetectCallback() {
            @Override
            public void onResult(Bitmap bitmap) {
                onFaceDetected(bitmap, null, null);
            }

            @Override
            public void onFaceDetected(Bitmap bitmap, Rect rect, Point[] points) {
                final String path = TakingUserImageUtil.getImagePath();
                final String faceString = buildFaceString(rect, points, bitmap.getWidth(), bitmap.getHeight());
                // The frame is written to disk inside the callback, before anything is posted. A
                // failed write just clears capturing so the user can retry.
                boolean saveSuccess = saveBitmap(path, bitmap);

                if (saveSuccess) {
                    // Flag changes and the host message run on the main handler. Storage
                    // permission is checked again here, and capturing is cleared whether it is
                    // granted or denied.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            PermissionHelper.ensureStoragePermission(getActivity(), new StoragePermissionCallbacks.StoragePermissionCallback() {
                                @Override
                                public void onGranted() {
                                    capturing = false;

                                    // A capture that finishes after hidePanel or onRelease is
                                    // dropped after saving, so the host never receives a cover for
                                    // a closed panel.
                                    if (!showing) {
                                        Logger.debugFormat(TAG, "captureImage, isShowing = %s", showing);
                                        return;
                                    }

                                    TextPair coverPair = new TextPair();
                                    coverPair.first = path;
                                    coverPair.second = faceString;
                                    // Message 122236 carries the saved path as first and the face
                                    // string as second.
                                    sendMessage(BaseActivityPresenter.createObjectMessage(122236, coverPair));
                                }

                                @Override
                                public void onDenied() {
                                    capturing = false;
                                }
                            });
                        }
                    });
                } else {
                    capturing = false;
                }
            }
        });
    }

    /**
     * Builds "[left,top,right,bottom,x1,y1,...]", reading landmark coordinates as percentages of
     * the bitmap size and scaling them with integer division. Example: rect (10,20,110,220) and
     * one landmark (50,25) on a 720 by 1280 bitmap give [10,20,110,220,360,320], since 50*720/100
     * = 360 and 25*1280/100 = 320. With both inputs null the result is "[]".
     */
    static String buildFaceString(Rect rect, Point[] landmarks, int bWidth, int bHeight) {
        StringBuilder faceBuilder = new StringBuilder();
        faceBuilder.append("[");
        if (rect != null) {
            //左上角坐标
            faceBuilder.append(rect.left).append(",").append(rect.top).append(",");
            //右下角坐标
            faceBuilder.append(rect.right).append(",").append(rect.bottom);
        }

        if (landmarks != null) {
            for (Point p : landmarks) {
                faceBuilder.append(",")
                        .append(p.x * bWidth / 100).append(",")//x
                        .append(p.y * bHeight / 100);//y
            }
        }
        faceBuilder.append("]");
        return faceBuilder.toString();
    }

    /**
     * Stops any countdown or pending capture and tells the host with message 122237. The cancel
     * button and the back key both use it.
     */
    private void cancelCapture() {
        resetCapture();
        Message message = obtainMessage(122237);
        sendMessage(message);
    }

    /**
     * Zeroes the countdown and clears every queued callback on mainHandler, which also drops a
     * delayed captureImage that has not run yet. Nothing here recalls a frame request already
     * passed to the stream.
     */
    private void resetCapture() {
        hideCountdown();
        capturing = false;
        countdownValue = 0;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Consumes the back key only while the overlay is visible, treating it as cancel; otherwise
     * the key is left to other handlers.
     */
    @Override
    public boolean handleBackPressed() {
        if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
            cancelCapture();
            return true;
        }
        return false;
    }

    @Override
    public void onArtPkChanged(ArtPkDelegate artPkDelegate) {

    }

    @Override
    public boolean isShowing() {
        return showing;
    }


    /**
     * Writes the bitmap as PNG, creating missing parent directories first. It returns false for an
     * empty name, a directory that cannot be made, an IOException, or a file that already exists,
     * because createNewFile will not overwrite an existing file.
     */
    private boolean saveBitmap(String fileName, Bitmap bitmap) {
        boolean result = false;
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        // A slash at index 0 means the parent is the root, so no directory creation is attempted.
        int index = fileName.lastIndexOf('/');
        if (index > 0) {
            String dir = fileName.substring(0, index);
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                if (!dirFile.mkdirs()) {
                    return false;
                }
            }
        }

        File f = new File(fileName);
        try {
            if (f.createNewFile()) {
                // write the bytes in file
                FileOutputStream fos = new FileOutputStream(f);
                try {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } finally {
                    // Closing in finally releases the stream even if compress or flush throws; the
                    // IOException is then turned into false below.
                    fos.close();
                }
                result = true;
            }

        } catch (IOException ioex) {
            result = false;
        }
        return result;
    }

    /**
     * The pressed state must be added before the empty state set. StateListDrawable uses the first
     * entry that matches, and the empty set matches every state.
     */
    private StateListDrawable createStateDrawable(int normalId, int clickId) {
        final StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(clickId));
        stateDrawable.addState(new int[0], getResources().getDrawable(normalId));
        return stateDrawable;
    }

    /**
     * Flips the timer's selected state, which onClick reads to choose a countdown. When selected,
     * the button shows the "倒计时3秒" label with 5 dp padding on both sides. When unselected, the
     * text is cleared and the left padding widens to 10 dp next to the plain timer icon.
     */
    private void toggleTimer() {
        if (autoTimerView != null) {
            boolean selected = autoTimerView.isSelected();
            autoTimerView.setSelected(!selected);
            int paddingLeft = DisplayUtils.dip2px(getContext(), 5f);
            int paddingRight = DisplayUtils.dip2px(getContext(), 5f);
            if (!selected) {
                autoTimerView.setText("倒计时3秒");
                autoTimerView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fx_master_beginsetup_icon_timer_open, 0, 0, 0);
            } else {
                autoTimerView.setText("");
                paddingLeft = DisplayUtils.dip2px(getContext(), 10f);
                autoTimerView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fx_master_beginsetup_icon_timer, 0, 0, 0);
            }
            autoTimerView.setPadding(paddingLeft, 0, paddingRight, 0);
        }
    }

    /**
     * When the flash is open, the open-light icon becomes the normal image and the plain icon the
     * pressed image, the reverse of the closed state. The flag is stored even without views, so
     * initViews can apply it later.
     */
    @Override
    public void updateFlashIcon(boolean open) {
        Logger.debugFormat(TAG, "updateFlashIcon open = %s", open);
        if (flashView != null) {
            flashView.setImageDrawable(open
                            ? createStateDrawable(R.drawable.fx_master_beginsetup_icon_flash_openlight, R.drawable.fa_mobile_live_room_star_light_nor)
                            : createStateDrawable(R.drawable.fa_mobile_live_room_star_light_nor, R.drawable.fx_master_beginsetup_icon_flash_openlight)
            );
        }
        flashOpen = open;
    }

    /**
     * A disabled flash button uses the same greyed drawable for both states and accepts no clicks.
     * This call replaces any open-light icon, which is why initViews calls updateFlashIcon
     * afterwards.
     */
    @Override
    public void enableFlash(boolean enabled) {
        Logger.debugFormat(TAG, "enableFlash enable = %s", enabled);
        if (flashView != null) {
            flashView.setEnabled(enabled);
            flashView.setClickable(enabled);
            flashView.setImageDrawable(enabled
                            ? createStateDrawable(R.drawable.fa_mobile_live_room_star_light_nor, R.drawable.fx_master_beginsetup_icon_flash_openlight)
                            : createStateDrawable(R.drawable.fa_mobile_liveroom_star_light_pre, R.drawable.fa_mobile_liveroom_star_light_pre)
            );
        }
        flashEnabled = enabled;
    }

    /**
     * Reports the back camera when there is no stream listener.
     */
    private boolean isFrontCamera() {
        if (streamManager != null) {
            return streamManager.isFrontCamera();
        }
        return false;
    }

    /**
     * capturing is set only when a stream listener exists to take the frame request; the callback
     * is left to that listener.
     */
    private void startCapture(ResultCallback callback) {
        if (streamManager != null) {
            streamManager.captureFrame(callback);
            capturing = true;
        }
    }
}
