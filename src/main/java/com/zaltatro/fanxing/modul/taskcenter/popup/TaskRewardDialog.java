/*
 * Builds the sign-in reward dialog shown after a task reward is claimed, and decides whether it
 * offers a rewarded video. showTaskRewardDialog reads the task and its sign config, fills in the
 * title, reward text, ad tip and confirm label, and returns the dialog without showing it. It
 * returns null when the task or sign config is missing. bindWatchButton reads the static flag set
 * by setRewardVideoEnabled on every build, so the flag must be set before the dialog is created to
 * take effect.
 */
package com.zaltatro.fanxing.modul.taskcenter.popup;

import android.app.Activity;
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

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.TextStyleHelper;
import com.zaltatro.fanxing.allinone.common.res.DrawableCache;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.RoundRelativeLayout;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterSignEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGetRewardResultEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskCenterDialogUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.SignTaskUtils;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.common.utils.NotificationUtils;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.resource.ResourceIds;
import com.zaltatro.fanxing.router.FARouterManager;

/**
 * 任务完成获取奖励的对话框
 */
public class TaskRewardDialog {

    /**
     * 为 1 时不绑定观看激励视频按钮
     */
    private static int rewardVideoFlag = 0;

    /**
     * 创建签到任务的奖励弹窗
     */
    public static Dialog showTaskRewardDialog(final Context context,
                                              final TaskGetRewardResultEntity taskResult,
                                              final boolean dismissOnClick,
                                              final SignDialogCallback callback) {
        // A result with no task, or whose task yields no sign entity, gives null, and callers must
        // check for null before calling show().
        TaskCenterTaskEntity task = taskResult.getTask();
        if (task == null) {
            return null;
        }
        TaskCenterSignEntity signConfig = SignTaskUtils.getSignEntity(task);
        if (signConfig == null) {
            return null;
        }
        // 是否开启激励视频
        boolean rewardVideoSwitch = (signConfig.getAdTaskId() > 0 && LiveDelegateHolder.getDelegate().isRewardVideoSupport());
        RoundRelativeLayout rootView = (RoundRelativeLayout) LayoutInflater.from(context)
                .inflate(ResourceIds.LayoutIds.dialog_task_sign_reward, null);
        // The corner radius is 15dp, converted to pixels for this device.
        rootView.setCornerRadius(DisplayUtils.dip2px(context, 15f));
        final Dialog dialog = DialogUtil.createDialog(context, rootView);

        ImageView closeButton = rootView.findViewById(ResourceIds.IdRes.btn_close);
        TextView title = rootView.findViewById(ResourceIds.IdRes.tv_title);
        ViewGroup contentRoot = rootView.findViewById(ResourceIds.IdRes.layout_content);
        // On tall screens the content moves 12dp further down, and the 12dp is added to the
        // layout's own top margin.
        if (DisplayUtils.isTallScreen(context) && contentRoot.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) contentRoot.getLayoutParams()).topMargin += DisplayUtils.dip2px(context, 12f);
        }
        // 设置自定义背景图
        Drawable background = DrawableCache.getInstance(context).getDrawable("fa_task_center_sign_dialog_bg_new_style");
        // Without the cached background, the close button is hidden and the title drops to 16dp.
        // The top margin is also set outright to 20dp, which replaces any tall-screen adjustment.
        if (background != null) {
            ((ImageView) rootView.findViewById(ResourceIds.IdRes.iv_background)).setImageDrawable(background);
        } else {
            closeButton.setVisibility(View.GONE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 16f));
            ((ViewGroup.MarginLayoutParams) contentRoot.getLayoutParams()).topMargin = DisplayUtils.dip2px(context, 20f);
        }

        // The sign count is formatted for display and inserted into a string resource, and that
        // resource's HTML markup is then parsed into styled text.
        int today = SignTaskUtils.getSignCount(task);
        String titleString = context.getString(ResourceIds.StringRes.task_sign_reward_title, SignTaskUtils.getDisplaySignCount(today, true));
        title.setText(Html.fromHtml(titleString));

        TextView formulaView = (TextView) rootView.findViewById(ResourceIds.IdRes.tv_reward);
        formulaView.setText(taskResult.getReward());

        formulaView.setTypeface(TextStyleHelper.getInstance(context).getTypeface());

        TextView adTipTv = (TextView) rootView.findViewById(ResourceIds.IdRes.tv_ad_tip);
        // The video option requires both a positive ad task id and delegate support. When it is
        // on, the tip shows the configured tip time; otherwise the tip is hidden and cleared.
        if (rewardVideoSwitch) {
            int rewardTime = AppConstants.getRewardVideoTipTime();
            String signTipTitle = context.getString(ResourceIds.StringRes.task_sign_reward_video_tip, rewardTime);
            adTipTv.setText(signTipTitle);
            adTipTv.setVisibility(View.VISIBLE);
        } else {
            adTipTv.setVisibility(View.GONE);
            adTipTv.setText("");
        }

        TextView confirmButton = rootView.findViewById(ResourceIds.IdRes.btn_confirm);
        // The label depends only on rewardVideoSwitch, and bindWatchButton may then change the
        // same button's color, background and width.
        if (rewardVideoSwitch) {
            String confirmText = "\u7acb\u5373\u89c2\u770b";
            confirmButton.setText(confirmText);
        } else {
            String confirmText = "\u6211\u77e5\u9053\u4e86";
            confirmButton.setText(confirmText);
        }

        // Runs before the click listeners are attached, and it finds its views through the dialog
        // rather than through rootView.
        bindWatchButton(context, dialog);

        rootView.findViewById(ResourceIds.IdRes.btn_confirm).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery500ms()) {
                    return;
                }
                // Throttled taps are ignored. When dismissOnClick is false the dialog stays open
                // for the caller to close, but onConfirm runs in both cases.
                if (dismissOnClick) {
                    TaskCenterDialogUtils.dismissDialog(dialog);
                }
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        // Close only dismisses the dialog and never calls the callback.
        closeButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TaskCenterDialogUtils.dismissDialog(dialog);
            }
        });

        dialog.getWindow().setWindowAnimations(0);
        return dialog;
    }

    /**
     * 绑定观看激励视频按钮
     */
    private static void bindWatchButton(final Context context, final Dialog dialog) {
        // A flag of 1 leaves the watch button and the confirm button's styling as the layout
        // defines them.
        if (rewardVideoFlag == 1) {
            return;
        }
        TextView watchAdButton = dialog.findViewById(ResourceIds.IdRes.btn_watch_ad);
        TextView confirmButton = dialog.findViewById(ResourceIds.IdRes.btn_confirm);
        if (watchAdButton != null) {
            // The button is made visible except on restricted hosts, but its click listener is
            // attached in both cases.
            if (!AppEnv.isRestrictedHost()) {
                watchAdButton.setVisibility(View.VISIBLE);
            }
            watchAdButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an Activity can receive a result, so any other context starts the route
                    // without a request code. The dialog is dismissed in either case.
                    if (context instanceof Activity) {
                        FARouterManager.getInstance().startActivityForResult((Activity) context, 123328335, 10391);
                    } else {
                        FARouterManager.getInstance().startActivity(context, 123328335);
                    }
                    TaskCenterDialogUtils.dismissDialog(dialog);
                }
            });
        }
        if (confirmButton != null) {
            // When bindWatchButton gets past the flag check, the confirm button gets its own text
            // color and background and a fixed width of 110dp, converted to pixels.
            confirmButton.setTextColor(ContextCompat.getColor(context, ResourceIds.ColorRes.sign_dialog_confirm_text));
            confirmButton.setBackgroundResource(ResourceIds.DrawableRes.sign_dialog_confirm_bg);
            confirmButton.getLayoutParams().width = DisplayUtils.dip2px(context, 110);
        }
    }

    public static void setRewardVideoEnabled(boolean rewardVideoEnabled) {
        // When the user is not logged in or notifications are off, the flag is forced to 0
        // whatever the argument is. Only a logged-in user with notifications enabled who passes
        // true gets 1.
        if (!UserSession.hasLoginInfo()) {
            rewardVideoFlag = 0;
            return;
        }
        if (!NotificationUtils.getInstance(FanxingAppFacade.getApplication()).isNotificationEnabled()) {
            rewardVideoFlag = 0;
            return;
        }
        rewardVideoFlag = rewardVideoEnabled ? 1 : 0;
    }

    public interface SignDialogCallback {
        void onConfirm();
    }

}
