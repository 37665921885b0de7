/*
 * Shows a quiz result in a centered dialog 275dp wide: the score, pass or fail colors and texts,
 * icons looked up by name through SkinManager, and an optional freeze tip on failure. The passed
 * flag set in showResult decides what the action button does later. On a pass it dispatches event
 * 400006 and closes; on a fail it fetches a new question list and, once one arrives, closes and
 * hands the list on as event 400007. Views and the dialog are built on the first showResult and
 * reused after that.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.skin.SkinManager;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyExpertQuestionListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTestResultEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.studio.StudioApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomBasePanel;

/**
 * 测评结果弹窗
 */
public class KucyTestResultDialog extends LiveRoomBasePanel implements View.OnClickListener {

    private View rootView;
    private TextView scoreText, titleText;
    private TextView statusText;
    private ImageView statusIcon;
    private TextView actionButton;
    private ImageView resultImage;

    private TextView freezeTipsText;

    /**
     * Set on every showResult and read only in onClick, so the action button follows the most
     * recently shown result.
     */
    private boolean passed = false;

    public KucyTestResultDialog(Activity activity, MediaManager mediaManager) {
        super(activity, mediaManager);
    }

    @Override
    protected View getPanelView() {
        return rootView;
    }

    /**
     * result is dereferenced without a null check. A negative score is shown as 0, e.g. -5
     * displays 0. Both branches set the text colors, texts and the visibility of resultImage and
     * freezeTipsText, so a reused dialog doesn't carry these over from an earlier result.
     */
    public void showResult(KucyTestResultEntity result) {
        int score = Math.max(result.getScore(), 0);
        if (dialog == null) {
            initViews();
            dialog = createDialog(DisplayUtils.dip2px(getContext(), 275.0F), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, true, false);
        }
        if (result.isPass()) {
            passed = true;
            scoreText.setTextColor(rootView.getResources().getColor(R.color.fx_kucy_main_color));
            titleText.setTextColor(rootView.getResources().getColor(R.color.fx_kucy_main_color));
            statusText.setText(rootView.getResources().getString(R.string.fx_kucy_test_pass_tips));
            actionButton.setText(rootView.getResources().getString(R.string.fx_kucy_test_pass_btn_text));
            resultImage.setVisibility(View.VISIBLE);

            // Skin drawables are looked up by name and may be null; then the image keeps whatever
            // it showed before.
            Drawable icon = SkinManager.getInstance(getContext()).getDrawable("fa_kucy_congratulation_pass");
            if (icon != null) {
                statusIcon.setImageDrawable(icon);
            }
            Drawable resultImageDrawable = SkinManager.getInstance(getContext()).getDrawable("fa_kucy_pass_bg");
            if (resultImageDrawable != null) {
                resultImage.setImageDrawable(resultImageDrawable);
            }
            freezeTipsText.setVisibility(View.GONE);
        } else {
            passed = false;
            Drawable icon = SkinManager.getInstance(getContext()).getDrawable("fa_kucy_no_pass");
            if (icon != null) {
                statusIcon.setImageDrawable(icon);
            }
            resultImage.setVisibility(View.GONE);
            scoreText.setTextColor(rootView.getResources().getColor(R.color.fx_kucy_red));
            titleText.setTextColor(rootView.getResources().getColor(R.color.fx_kucy_red));
            statusText.setText(rootView.getResources().getString(R.string.fx_kucy_test_fail_tips));
            actionButton.setText(rootView.getResources().getString(R.string.fx_kucy_test_fail_btn_text));

            // The freeze tip appears only on failure, and only when the server sent non-empty
            // text.
            if (!TextUtils.isEmpty(result.getFreezeTips())) {
                freezeTipsText.setVisibility(View.VISIBLE);
                freezeTipsText.setText(result.getFreezeTips());
            } else {
                freezeTipsText.setVisibility(View.GONE);
            }
        }
        scoreText.setText(String.valueOf(score));
        dialog.show();
    }

    private void initViews() {
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.fx_kucy_expert_result, null);
            scoreText = (TextView) rootView.findViewById(R.id.fx_kucy_result_score);
            titleText = (TextView) rootView.findViewById(R.id.fx_kucy_result_title);
            statusText = (TextView) rootView.findViewById(R.id.fx_kucy_result_status);
            statusIcon = (ImageView) rootView.findViewById(R.id.fx_kucy_result_status_icon);
            resultImage = (ImageView) rootView.findViewById(R.id.fx_kucy_result_image);
            actionButton = (TextView) rootView.findViewById(R.id.fx_kucy_result_action);
            // The quit button is not kept as a field; only its click is wired.
            rootView.findViewById(R.id.fx_kucy_result_quit_btn).setOnClickListener(this);
            actionButton.setOnClickListener(this);

            freezeTipsText = (TextView) rootView.findViewById(R.id.fx_kucy_result_freeze_tips_text);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fx_kucy_result_quit_btn) {
            dismissPanel();
        } else if (id == R.id.fx_kucy_result_action) {
            // On a pass the event is dispatched before the dialog closes.
            if (passed) {
                dispatchEvent(createEvent(400006));
                dismissPanel();
            } else {
                // Retry path: the dialog stays open until a new list arrives, so any failure
                // leaves it up with a toast.
                StudioApi.getQualificationQuestionList(new ResponseCallback<KucyExpertQuestionListEntity>() {
                    @Override
                    public void onSuccess(BaseEntity result) {
                        handleQuestionList((KucyExpertQuestionListEntity) result);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (isDestroyed()) {
                            return;
                        }
                        // Error code 110001 opens the phone-binding screen and toasts that a bound
                        // phone is needed to take the test; any other failure toasts the server
                        // message.
                        if (errorCode == 110001) {
                            FanxingAppFacade.startBindPhoneActivity(getActivity(), new Intent(), 0, 1);
                            FxToast.show(getContext(), "绑定手机才可参加测评哦", Toast.LENGTH_SHORT);
                        } else {
                            FxToast.show(getContext(), errorMessage, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (isDestroyed()) {
                            return;
                        }
                        FxToast.show(getContext(), "", Toast.LENGTH_SHORT);
                    }

                    // Dismisses first, then passes the list on as event 400007; a null list keeps
                    // the dialog open with a toast.
                    public void handleQuestionList(KucyExpertQuestionListEntity questionList) {
                        if (isDestroyed()) {
                            return;
                        }
                        if (questionList != null) {
                            dismissPanel();
                            dispatchEvent(BaseActivityPresenter.obtainMessage(400007, questionList));
                        } else {
                            FxToast.show(getContext(), "", Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onPanelHide() {

    }
}
