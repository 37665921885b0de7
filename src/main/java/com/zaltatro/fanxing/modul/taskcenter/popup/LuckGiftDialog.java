/*
 * Builds the result dialog for a lucky-gift draw and a separate customer-service notice dialog.
 * showLuckGiftDialog inflates one layout, shows either its prize or its no-prize section based on
 * the result entity, wires three buttons and a dismiss listener to the optional callback, and
 * returns the dialog without showing it, so the caller must call show(). showNoticeDialog fills a
 * notice entity and config, passes them to NoticeDialogs, and shows whatever dialog comes back.
 */
package com.zaltatro.fanxing.modul.taskcenter.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterNoticeConfig;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterNoticeEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.NoticeDialogs;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskCenterDialogUtils;
import com.zaltatro.fanxing.modul.taskcenter.entity.luckgift.TaskGoldLuckGiftResultEntity;
import com.zaltatro.fanxing.resource.ResourceIds;

/**
 * 幸运礼物对话框
 */
public class LuckGiftDialog {

    /**
     * The entity must be non-null because its fields are read directly.
     */
    public static Dialog showLuckGiftDialog(final Context context,
                                            TaskGoldLuckGiftResultEntity entity,
                                            final LuckGiftDialogCallback callback) {
        View rootView = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.dialog_task_luck_gift, null);
        final Dialog dialog = DialogUtil.createDialog(context, rootView);

        // Only a hasPrize of exactly 1 counts as a win, and 0 or any other value falls to the
        // no-prize branch. The two sections are always set to opposite visibilities, so exactly
        // one of them shows.
        if (entity.getHasPrize() == 1) {
            rootView.findViewById(ResourceIds.IdRes.layout_prize).setVisibility(View.VISIBLE);
            rootView.findViewById(ResourceIds.IdRes.layout_no_prize).setVisibility(View.GONE);

            ImageView picIv = (ImageView) rootView.findViewById(ResourceIds.IdRes.iv_gift);
            // The image load is skipped when the layout lacks the view or the path is null or
            // empty, which leaves the layout's default image in place.
            if (picIv != null && !TextUtils.isEmpty(entity.getImagePath())) {
                ImageLoader.with(context).load(entity.getImagePath()).into(picIv);
            }

            TextView giftNameTv = (TextView) rootView.findViewById(ResourceIds.IdRes.tv_gift_name);
            giftNameTv.setText(entity.getName());
        } else {
            rootView.findViewById(ResourceIds.IdRes.layout_prize).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.IdRes.layout_no_prize).setVisibility(View.VISIBLE);

        }

        // Confirm and close only dismiss the dialog and never call onConfirm, but they still reach
        // onDismiss through the dismiss listener set below.
        rootView.findViewById(ResourceIds.IdRes.btn_confirm).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskCenterDialogUtils.dismissDialog(dialog);
            }
        });
        rootView.findViewById(ResourceIds.IdRes.btn_close).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskCenterDialogUtils.dismissDialog(dialog);
            }
        });

        rootView.findViewById(ResourceIds.IdRes.btn_action).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that repeat within the throttle window are dropped, so one dialog does not
                // deliver onConfirm twice.
                if (!ClickThrottle.tryAcquireEvery500ms()) {
                    return;
                }
                TaskCenterDialogUtils.dismissDialog(dialog);
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        // This listener covers every dismissal, including the one made by the action button, so an
        // action tap results in both onConfirm and onDismiss.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });

        // A zero animation resource turns off the window's open and close animation.
        dialog.getWindow().setWindowAnimations(0);
        return dialog;
    }

    /**
     * 显示联系客服的提示弹窗
     */
    public static void showNoticeDialog(Activity activity, String title, String desc) {
        // The button text, jump type, popup type and confirm color type are fixed here, and only
        // the title and description vary per call.
        TaskCenterNoticeEntity entity = new TaskCenterNoticeEntity();
        entity.setTitle(title);
        entity.setDesc(desc);
        entity.setButtonText("联系客服");
        entity.setJumpType(100);
        entity.setPopupType(1);
        TaskCenterNoticeConfig config = new TaskCenterNoticeConfig();
        config.setConfirmBtnColorType(1);
        Dialog dialog = NoticeDialogs.createNoticeDialog(activity, entity, config);
        // The factory may return null, and in that case nothing is shown and no error is raised.
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * This is the callback passed to showLuckGiftDialog. Passing null is allowed and turns off
     * both notifications.
     */
    public interface LuckGiftDialogCallback {

        void onConfirm();

        void onDismiss();
    }
}
