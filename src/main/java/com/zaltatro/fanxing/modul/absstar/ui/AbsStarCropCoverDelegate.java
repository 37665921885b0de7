/*
 * Shows a full-screen cover over the live view in which the user can drag and pinch to adjust a
 * crop frame, then confirm to capture, upload and crop a still. The cover is built from a ViewStub
 * on the first show. Touches on the touch area go to gesture detectors, which forward deltas and
 * scale factors to the DoubleStreamListener. On confirm, a frame is captured through the
 * ArtPkDelegate while an art PK is running, and through the DoubleStreamListener otherwise. The
 * frame goes to ScreenCapture for upload, and the returned URL opens the crop activity on the main
 * thread. The uploading flag spans capture to result, so repeated confirm taps start no second
 * upload.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewStub;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.permission.callback.StoragePermissionCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.ResultCallback;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.utils.AnimUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.capture.ScreenCapture;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.AbsLivePanel;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.modul.user.helper.PermissionHelper;
import com.zaltatro.fanxing.modul.doublestream.delegate.DoubleStreamListener;
import com.zaltatro.fanxing.modul.mobilelive.artpk.ui.ArtPkDelegate;
import com.zaltatro.fanxing.modul.mobilelive.delegate.CoverController;

/**
 * 形象照抓拍裁切的选择封面的delegate
 */
public class AbsStarCropCoverDelegate extends AbsLivePanel implements View.OnClickListener, CoverController {
    /** 触摸到放大缩小裁切框的代理 */
    DoubleStreamListener doubleStreamListener;
    /** 专门用来装覆盖画面的ViewStub */
    private ViewStub coverStub;
    /** 覆盖画面 */
    private View coverView;
    /** 触摸区域 */
    private View touchView;
    /** 标题栏 */
    private View titleBar;
    /** 底部栏 */
    private View bottomBar;
    /** 触摸区域显示/隐藏的透明度动画 */
    private ObjectAnimator showAnimator, hideAnimator;
    ScaleGestureDetector scaleDetector;
    GestureDetector gestureDetector;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    /** 互动PK代理 */
    ArtPkDelegate artPkDelegate;
    /** 上一次移动的Y坐标点 */
    private float lastY;
    /** 上一次移动的X坐标点 */
    private float lastX;
    /** 是否已经展开 */
    private boolean inflated;
    /** 是否是显示了的 */
    private boolean visible;
    /** 是否正在上传 */
    private boolean uploading;

    /**
     * Only stores the listener; the views are found or inflated later, on the first show.
     */
    public AbsStarCropCoverDelegate(Activity activity, ViewerHelper helper, DoubleStreamListener doubleStreamListener) {
        super(activity, helper);
        this.doubleStreamListener = doubleStreamListener;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void setCoverView(View coverView) {
        // A ViewStub is kept for inflation on the first show, and any other view is used as the
        // cover directly. One of the two must be set before show runs.
        if (coverView instanceof ViewStub) {
            this.coverStub = (ViewStub) coverView;
        } else {
            this.coverView = coverView;
        }
    }

    @Override
    public void onStateChanged(boolean connected) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending posts means an upload that finishes after destroy never reaches
        // onImageReady. Cancelling a running hide animation fires its listener, which sets the
        // cover to GONE.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (dialog != null) {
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
     * 展开视图
     */
    private void initViews() {
        // Inflates the stub only when no ready view was supplied. show calls this once, guarded by
        // the inflated flag.
        if (coverView == null) {
            coverView = coverStub.inflate();
        }
        touchView = findView(coverView, R.id.fx_abs_star_touch_view);
        titleBar = findView(coverView, R.id.fx_cover_title_bar);
        bottomBar = findView(coverView, R.id.fx_cover_bottom_bar);
        findView(coverView, R.id.fx_cover_close_img).setOnClickListener(this);
        findView(coverView, R.id.fx_cover_cancel_btn).setOnClickListener(this);
        findView(coverView, R.id.fx_cover_confirm_btn).setOnClickListener(this);
        // The bars get click listeners only so that taps on them are consumed instead of reaching
        // views below. Their ids fall to the default case in onClick.
        titleBar.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        initGestureDetectors();
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Two fingers go to the scale detector and one finger to the drag detector; three
                // or more are ignored. Returning true keeps the whole touch stream on this view.
                if (event.getPointerCount() == 2) {
                    scaleDetector.onTouchEvent(event);
                } else if (event.getPointerCount() == 1) {
                    gestureDetector.onTouchEvent(event);
                }
                return true;
            }
        });
    }

    private void initGestureDetectors() {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (doubleStreamListener != null) {
                    doubleStreamListener.scale(detector.getScaleFactor());
                }
                // Returning false makes the detector keep its start span, so each factor is
                // cumulative since the pinch began. For example, with a 100px span at the start,
                // 150px gives 1.5 and 200px then gives 2.0, not 1.33.
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (doubleStreamListener != null) {
                    doubleStreamListener.onScaleBegin();
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (doubleStreamListener != null) {
                    doubleStreamListener.onScaleEnd();
                }
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            // 点击确认
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return super.onSingleTapConfirmed(e);
            }

            // 单指按下时重置上一次的坐标
            @Override
            public boolean onDown(MotionEvent e) {
                // Clears the stored point so each new drag measures from its own down event and
                // not from where the last drag ended.
                if (e.getPointerCount() == 1) {
                    lastY = 0;
                    lastX = 0;
                }
                return super.onDown(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1.getPointerCount() == 1 && e2.getPointerCount() == 1) {
                    float x, y;
                    // A stored 0 on either axis counts as "no previous point", so the step is
                    // taken from the down event instead. Example: down at (100,200), then a scroll
                    // to (110,205) sends (10,5); a next scroll to (115,215) sends (5,10).
                    if (lastY != 0 && lastX != 0) {
                        y = e2.getY(0) - lastY;
                        lastY = e2.getY(0);
                        x = e2.getX(0) - lastX;
                        lastX = e2.getX(0);
                    } else {
                        lastY = e2.getY(0);
                        y = e2.getY(0) - e1.getY(0);
                        lastX = e2.getX(0);
                        x = e2.getX(0) - e1.getX(0);
                    }
                    if (doubleStreamListener != null) {
                        doubleStreamListener.move(x, y);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void show(int price) {
        // Views are looked up once; later shows reuse them.
        if (!inflated) {
            initViews();
            inflated = true;
        }
        // Must come before setVisibility: cancelling a running hide fires its listener, which sets
        // the cover to GONE, so doing it afterwards would hide the cover just shown.
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        coverView.setVisibility(View.VISIBLE);
        // The bars start off screen, 54dp up and 100dp down, and slide back to 0 in 300ms.
        titleBar.setTranslationY(-DisplayUtils.dip2px(getContext(), 54.0F));
        titleBar.animate().translationY(0).setDuration(300).start();
        bottomBar.setTranslationY(DisplayUtils.dip2px(getContext(), 100.0F));
        bottomBar.animate().translationY(0).setDuration(300).start();
        visible = true;
        playShowAnimation();
        // Message 12227 carries arg1 1 here and 0 in hide.
        sendMessage(obtainMessage(12227, 1, 300));
    }

    @Override
    public void hide() {
        // The bar animation is skipped if no cover exists yet, but the flag, the fade and the
        // message still run.
        if (coverView != null) {
            titleBar.animate().translationYBy(0).translationY(-DisplayUtils.dip2px(getContext(), 54.0F)).setDuration(300).start();
            bottomBar.animate().translationYBy(0).translationY(DisplayUtils.dip2px(getContext(), 100.0F)).setDuration(300);
        }
        // isShowing reads this flag, which changes at once, while the view stays VISIBLE until the
        // fade ends.
        visible = false;
        playHideAnimation();
        sendMessage(obtainMessage(12227, 0, 50));
    }

    private void playShowAnimation() {
        if (showAnimator == null) {
            // Over 600ms, alpha rises 0→1 in the first third (about 200ms), holds until about
            // 400ms, then falls back to 0. The touch area flashes briefly and ends invisible.
            PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe("alpha", Keyframe.ofFloat(0F, 0F),
                    Keyframe.ofFloat(0.33F, 1F), Keyframe.ofFloat(0.67F, 1F), Keyframe.ofFloat(1F, 0F));
            // Built once against touchView and reused on every show.
            showAnimator = ObjectAnimator.ofPropertyValuesHolder(touchView, alpha);
            showAnimator.setDuration(600);
        }
        showAnimator.start();
    }

    private void playHideAnimation() {
        if (hideAnimator == null) {
            // Over 500ms, alpha holds at 1 for the first 200ms (40%), then fades to 0.
            PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe("alpha", Keyframe.ofFloat(0F, 1F),
                    Keyframe.ofFloat(0.4F, 1F), Keyframe.ofFloat(1F, 0F));
            hideAnimator = ObjectAnimator.ofPropertyValuesHolder(touchView, alpha);
            hideAnimator.setDuration(500);
            hideAnimator.addListener(new AnimUtils.AnimationEndListener() {

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // The cover goes GONE both when the fade ends and when show cancels it, so a
                    // cancelled hide never leaves a half-faded cover visible.
                    if (coverView != null) {
                        coverView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (coverView != null) {
                        coverView.setVisibility(View.GONE);
                    }
                }
            });
        }
        hideAnimator.start();
    }

    @Override
    public void onClick(View v) {
        if (!LoginHelper.canClick())
            return;
        switch (v.getId()) {
            case R.id.fx_cover_close_img:
            case R.id.fx_cover_cancel_btn:
                dismissCover();
                break;
            case R.id.fx_cover_confirm_btn:
                // Ignores taps while a capture or upload is in flight.
                if (uploading)
                    return;
                // If the permission is missing, the request is made, but this tap stops here; the
                // user must tap confirm again after granting.
                if (!checkStoragePermission())
                    return;
                requestCrop();
                break;
            default:
                break;

        }
    }

    private boolean checkStoragePermission() {
        // The result reflects the state at the time of the call; the callbacks only log.
        boolean hasPermission = PermissionHelper.hasStoragePermission(getContext());
        if (!hasPermission) {
            PermissionHelper.requestStoragePermission(getActivity(), new StoragePermissionCallback() {
                @Override
                public void onSuccess() {
                    Logger.debug("AbsStarCropCoverDelegate", "requesetStoragePermission success");
                }

                @Override
                public void onFail() {
                    Logger.debug("AbsStarCropCoverDelegate", "requesetStoragePermission fail");
                }
            });
        }
        return hasPermission;
    }

    private void requestCrop() {
        // Capture first, then upload the captured bitmap.
        forwardRecording(bitmap -> uploadBitmap(bitmap));
    }

    private void uploadBitmap(Bitmap bitmap) {
        ScreenCapture.uploadBitmap(bitmap, (isSuccess, imgUrl) -> onUploaded(isSuccess, imgUrl));
    }

    private void onUploaded(final Boolean isSuccess, final String url) {
        // On failure, the flag is cleared on the callback's thread. On success, the work is posted
        // to the main looper because it starts an activity.
        if (!isSuccess) {
            uploading = false;
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onImageReady(url);
                }
            });
        }
    }

    private void onImageReady(String url) {
        openCropActivity(url);
        // Cleared after openCropActivity, even when that method returns early, so the confirm
        // button works again.
        uploading = false;
    }

    private void openCropActivity(String imgUrl) {
        // Skipped after destroy or for an empty URL; no activity starts.
        if (isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        Intent starCutIntent = TakingUserImageUtil.createIntent(getActivity());
        starCutIntent.setData(Uri.parse(imgUrl));
        starCutIntent.putExtra("from_type", 1);
        // The crop result comes back to the hosting activity's onActivityResult with request code
        // 32.
        getActivity().startActivityForResult(starCutIntent, 32);
    }

    private void dismissCover() {
        // Besides hiding, sends message 910, which hide alone does not send.
        hide();
        sendMessage(obtainMessage(910, 0, 0));
    }

    @Override
    public boolean handleBackPressed() {
        // Checks the real view visibility, so a back press during the hide fade, while the view is
        // still VISIBLE, dismisses again and is consumed.
        if (coverView != null && coverView.getVisibility() == View.VISIBLE) {
            dismissCover();
            return true;
        }
        return false;
    }

    @Override
    public boolean isShowing() {
        return visible;
    }

    /** 互动PK代理 */
    @Override
    public void setArtPkDelegate(ArtPkDelegate delegate) {
        this.artPkDelegate = delegate;
    }

    private void forwardRecording(ResultCallback callback) {
        // The capture source follows the PK state at tap time. uploading is set only when a
        // capturer exists, so with none the tap does nothing and the button stays enabled.
        if (MobileLiveStaticCache.isInArtPk()) {
            if (artPkDelegate != null) {
                artPkDelegate.captureFrame(callback);
                uploading = true;
            }
        } else {
            if (doubleStreamListener != null) {
                doubleStreamListener.captureFrame(callback);
                uploading = true;
            }
        }
    }

    @Override
    public void onCoverVisibilityChanged(boolean isShow) {
    }

}
