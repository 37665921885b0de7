/*
 * Builds the sign-in result dialog and keeps a static sign-setting state that shapes its buttons.
 * createSignDialog returns null unless the reward holds a task with a sign entity. It then fills
 * in the title, coin count and hint, and the low flag decides whether a video is offered.
 * styleButtons reads signSettingState, which only fetchSignSetting updates, partly asynchronously,
 * so at creation time the state is whatever the last completed fetch left. The returned dialog is
 * not shown.
 */
package com.zaltatro.fanxing.modul.taskcenter.reward;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.helper.FontHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.skin.SkinManager;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterSignEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGetRewardResultEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.SignTaskUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskCenterDialogUtils;
import com.zaltatro.fanxing.core.common.user.UserSession;
import com.zaltatro.fanxing.core.common.utils.PushManager;
import com.zaltatro.fanxing.modul.taskcenter.entity.sign.SignSettingStateEntity;
import com.zaltatro.fanxing.modul.taskcenter.protocol.GetSignPushStateProtocol;
import com.zaltatro.fanxing.router.FARouterManager;

public class SignDialog {

    /**
     * 为 1 时不显示签到设置按钮
     */
    private static int signSettingState;

    /**
     * The reward must be non-null. A missing task or sign entity yields null, so callers must
     * check the result before calling show.
     */
    public static Dialog createSignDialog(final Context context, TaskGetRewardResultEntity reward, final boolean videoEnabled, final ConfirmListener listener) {
        TaskCenterTaskEntity task = reward.getTask();
        if (task == null) {
            return null;
        }

        TaskCenterSignEntity signTask = SignTaskUtils.getSignEntity(task);
        if (signTask == null) {
            return null;
        }

        // True only when the sign task has an ad task id above 0, isLowMemory returns true, and
        // ads are not disabled. This flag selects the video hint and the watch-now label.
        final boolean low = signTask.getAdTaskId() > 0 && RewardAd.isLowMemory() && !AdapterConfig.isAdDisabled();
        View contentView = LayoutInflater.from(context).inflate(R.layout.fx_task_center_sign_dialog_layout, null);
        final Dialog dialog = DialogUtils.createDialog(context, contentView);

        ImageView closeIv = (ImageView) contentView.findViewById(R.id.fx_close_iv);
        TextView titleTv = (TextView) contentView.findViewById(R.id.fx_sign_info_tv);
        //适配刘海屏，增加顶部边距
        ViewGroup contentRll = (ViewGroup) contentView.findViewById(R.id.fx_sign_rll);
        // On notch screens 12dp is added to the existing top margin, and only when the params
        // support margins.
        if (DisplayUtils.isNotchScreen(context) && contentRll.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentRll.getLayoutParams();
            params.topMargin += DisplayUtils.dip2px(context, 12.0F);
        }
        Drawable draw = SkinManager.getInstance(context).getDrawable("fa_task_center_sign_dialog_bg_download");
        if (draw != null) {
            ImageView signBg = (ImageView) contentView.findViewById(R.id.fx_sign_dialog_bg_iv);
            signBg.setImageDrawable(draw);
        } else {
            closeIv.setVisibility(View.GONE);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dip2px(AppActivities.getContext(), 16.0F));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentRll.getLayoutParams();
            params.topMargin = DisplayUtils.dip2px(context, 20.0F);
        }
        // The sign count goes through getDisplaySignCount before it fills the format string, and
        // the result is parsed as HTML.
        titleTv.setText(Html.fromHtml(context.getString(R.string.fx_sign_in_day_2, SignTaskUtils.getDisplaySignCount(SignTaskUtils.getSignCount(task), true))));

        TextView signNum = (TextView) contentView.findViewById(R.id.fx_sign_gold_num_tv);
        signNum.setText(String.valueOf(signTask.getCoinNum()));
        signNum.setTypeface(FontHelper.getInstance(context).getNumberTypeface());

        //广告视频奖励提示
        TextView hintTv = (TextView) contentView.findViewById(R.id.fx_sign_hint_tv);
        if (low) {
            hintTv.setText(context.getString(R.string.fx_task_center_sign_video_gold, AppConfig2.getSignVideoGoldNum()));
            hintTv.setVisibility(View.VISIBLE);
        } else {
            hintTv.setVisibility(View.GONE);
            hintTv.setText("");
        }
        TextView confirmTv = (TextView) contentView.findViewById(R.id.fx_confirm_tv);
        if (low) {
            confirmTv.setText("立即观看");
        } else {
            confirmTv.setText("我知道了");
        }
        // Runs after the confirm label is set. It changes only the confirm color, background and
        // width, not its text.
        styleButtons(context, dialog);

        contentView.findViewById(R.id.fx_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginHelper.checkLogin()) {
                    return;
                }

                // With video enabled and ads on, the dialog closes and onConfirm runs. With video
                // off and ads on, it stays open and onConfirm runs. With ads disabled, it closes
                // and onConfirm is skipped.
                if (videoEnabled || AdapterConfig.isAdDisabled()) {
                    TaskCenterDialogUtils.dismiss(dialog);
                }
                if (listener != null && !AdapterConfig.isAdDisabled()) {
                    listener.onConfirm();
                }
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskCenterDialogUtils.dismiss(dialog);
            }
        });
        dialog.getWindow().setWindowAnimations(0);
        return dialog;
    }

    private static void styleButtons(final Context context, final Dialog dialog) {
        // Any value other than 1, including the default 0, reveals the setting button and restyles
        // confirm.
        if (signSettingState == 1) {
            return;
        }

        TextView setBtn = (TextView) dialog.findViewById(R.id.fx_sign_setting_btn);
        TextView confirmBtn = (TextView) dialog.findViewById(R.id.fx_confirm_tv);

        if (setBtn != null) {
            setBtn.setVisibility(View.VISIBLE);
            setBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the routed page first, then dismisses the dialog.
                    FARouterManager.getInstance().startActivity(context, 123328335);
                    TaskCenterDialogUtils.dismiss(dialog);
                }
            });
        }

        if (confirmBtn != null) {
            confirmBtn.setTextColor(ContextCompat.getColor(context, R.color.fa_c_FFFF6666));
            confirmBtn.setBackgroundResource(R.drawable.fx_task_center_dialog_btn_bg_shape2);

            ViewGroup.LayoutParams params = confirmBtn.getLayoutParams();
            // Fixes the confirm width at 110dp on its existing layout params.
            params.width = DisplayUtils.dip2px(context, 110.0F);
        }
    }

    /**
     * A logged-out user or disabled push resets the state to 0 at once. Otherwise the state
     * changes only when the request succeeds with a non-null entity, and a failure or network
     * error keeps the previous value.
     */
    public static void fetchSignSetting() {
        if (!UserSession.isLogin()) {
            signSettingState = 0;
            return;
        }
        PushManager pushManager = PushManager.getInstance(AppActivities.getContext());
        if (!pushManager.isPushEnabled()) {
            signSettingState = 0;
            return;
        }

        GetSignPushStateProtocol protocol = new GetSignPushStateProtocol();
        protocol.request(new ResponseCallback<SignSettingStateEntity>() {
            @Override
            public void onSuccess(SignSettingStateEntity signSettingStateEntity) {
                updateState(signSettingStateEntity);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
            }

            @Override
            public void onNetworkError() {
            }

            public void updateState(SignSettingStateEntity entity) {
                if (entity != null) {
                    signSettingState = entity.getState();
                }
            }
        });
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
