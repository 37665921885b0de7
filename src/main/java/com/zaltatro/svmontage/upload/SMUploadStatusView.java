/*
 * Shows upload progress and the publish result as an overlay view. While attached to a window it
 * listens on the default EventBus. Progress events fill the round bar and percent text and make
 * the view visible. A result event either plays a fade, shrink and move animation that removes the
 * view and tells DraftManager of the success, or hides the view and opens a dialog to save a draft
 * or retry through SMUploadManager. A flag event closes that dialog.
 */
package com.zaltatro.svmontage.upload;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.AnimUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.core.common.global.LoginNavigator;
import com.zaltatro.fanxing.shortvideo.widget.RoundProgressBar;
import com.zaltatro.shortvideo.common.flags.FlagHolder;
import com.zaltatro.shortvideo.common.utils.DensityUtils;
import com.zaltatro.shortvideo.common.utils.DialogUtils;
import com.zaltatro.shortvideoapp.widget.SVFrescoImageView;
import com.zaltatro.svmontage.SMLvSession;
import com.zaltatro.svmontage.material.draft.DraftManager;
import com.zaltatro.svmontage.upload.event.UploadResultEvent;
import com.zaltatro.svmontage.upload.event.UploadProgressEvent;

import de.greenrobot.event.EventBus;

/**
 * 展示发布进度、发布结果
 */
public class SMUploadStatusView extends RelativeLayout {

    private SVFrescoImageView coverView;
    private RoundProgressBar progressBar;
    private TextView progressText;
    private TextView statusText;
    private View progressLayout;
    private SMLvSession session;
    /**
     * Kept so a later FlagHolder event can close the dialog.
     */
    private Dialog retryDialog;
    /**
     * Built on the first dismiss and reused by later calls.
     */
    private AnimatorSet showAnimator;

    /**
     * Both constructors inflate the same layout and start the display at 0%.
     */
    public SMUploadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SMUploadStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context ctx) {
        // Inflating with this as the root adds the layout's children directly into this
        // RelativeLayout, so the findViewById calls below find them.
        View.inflate(ctx, R.layout.sm_publish_upload_status_view, this);
        coverView = findViewById(R.id.sm_frame_iv);
        progressBar = findViewById(R.id.sm_progress);
        progressText = findViewById(R.id.sm_progress_tv);
        statusText = findViewById(R.id.sm_status_tv);
        progressLayout = findViewById(R.id.sm_progress_rl);
        progressBar.setProgress(0);
        progressText.setText(0 + "%");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps EventBus from holding a detached
        // view; events sent while detached are not seen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    public void setProgress(int progress) {
        // Only progressBar is checked; the bar and text come from the same layout and are set
        // together in initViews.
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressText.setText(progress + "%");
        }
    }

    //主线程,UI
    public void onEventMainThread(UploadProgressEvent event) {
        // The first progress event after the view was hidden, for example by a failed result,
        // shows it and its progress area again.
        if (event != null) {
            setProgress(event.progress);
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onEventMainThread(UploadResultEvent event) {
        if (event != null) {
            boolean publishSuc = event.success;
            statusText.setText(publishSuc ? "发布成功" : "发布失败");
            // Success hides the progress area before the view animates away; failure keeps it for
            // a retry.
            progressLayout.setVisibility(publishSuc ? GONE : VISIBLE);
            if (publishSuc) {
                playDismissAnimation();
                // The view's session is handed over so the draft side can react to the finished
                // publish.
                DraftManager.getInstance().handlePublishSuccess(session, null);
            } else {
                // The view is hidden while the dialog is open; the retry button shows it again.
                setVisibility(GONE);
                retryDialog = DialogUtils.showDialog(getContext(), null,
                        "串串发布失败", "暂存到草稿", "重试", false,
                        new DialogUtils.OnDialogClickListener() {
                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                                //关闭对话框，保存草稿
                                dialog.dismiss();
                                FxToast.show(LoginNavigator.getContext(), "草稿可在「我的」中查看", 1);
                                //发布失败，保存草稿
                                DraftManager.getInstance().saveDraft(session, true, null);
                                //刷新草稿
                                DraftManager.getInstance().refreshDrafts();
                                // After the draft is saved and the list refreshed, the pending
                                // publish is cancelled and the label reset to the publishing text
                                // for a later attempt.
                                SMUploadManager.getInstance().cancelPublish();
                                statusText.setText("发布中");
                            }

                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                //关闭对话框，重试
                                dialog.dismiss();
                                SMUploadStatusView.this.setVisibility(VISIBLE);
                                // Retry goes through the manager, and new progress events then
                                // update this same view.
                                SMUploadManager.getInstance().retryPublish();
                                statusText.setText("发布中");

                            }
                        });

            }
        }
    }

    /**
     * The animator is built once and reused. Start and end positions come from the view's place
     * at the first call only. Over 1000 ms the view fades out, shrinks to half size and moves
     * toward the lower right.
     */
    private void playDismissAnimation() {
        if (showAnimator == null) {
            showAnimator = new AnimatorSet();
            showAnimator.setInterpolator(new AccelerateInterpolator());
            showAnimator.addListener(new AnimUtils.AnimationEndListener() {

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // Ending and cancelling both remove the view, so it leaves the layout either
                    // way.
                    removeFromParent();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                    removeFromParent();
                }
            });
            int animDuration = 1000;
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
            ObjectAnimator animAlpha = alphaAnim.setDuration(animDuration);

            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 1, 0.5f).setDuration(animDuration);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 1, 0.5f).setDuration(animDuration);

            // End translationX is screen width minus getX() minus getLeft(), taken from the view's
            // position at the first call.
            ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), DensityUtils.getScreenWidth(getContext()) - getX() - getLeft()).setDuration(animDuration);
            // End translationY is screen height minus 50 dp minus getTop().
            ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), DensityUtils.getScreenHeight(getContext()) - DensityUtils.dip2px(getContext(), 50) - getTop()).setDuration(animDuration);

            showAnimator.playTogether(animAlpha, scaleXAnim, scaleYAnim, translationXAnim, translationYAnim);

        }
        showAnimator.start();
    }

    private void removeFromParent() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    //主线程, 是否关闭
    public void onEventMainThread(FlagHolder flag) {
        // Acts only on an enabled flag, and only when the retry dialog exists and is still
        // showing.
        if (flag.enabled) {
            if (retryDialog != null && retryDialog.isShowing()) {
                retryDialog.dismiss();
            }
        }
    }

}
