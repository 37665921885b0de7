/*
 * Builds the two dialogs of the lucky-gift flow: a draw result dialog and a notice dialog with a
 * fixed customer-service button. createResultDialog inflates one layout that holds both a win
 * section and a lose section, shows one of them based on the result's prize flag, and wires three
 * buttons. Confirm and close only dismiss. The again button requires login, dismisses, then calls
 * onAgain. A dismiss listener on the dialog reports onDismiss3 on every dismissal, whichever
 * button led to it.
 */
package com.zaltatro.fanxing.modul.taskcenter.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterNoticeConfig;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterNoticeEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.NoticeDialogs;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskCenterDialogUtils;
import com.zaltatro.fanxing.modul.taskcenter.entity.luckgift.TaskGoldLuckGiftResultEntity;

public class LuckGiftDialog {

    /**
     * Returns the dialog without showing it, so the caller must call show. Both context and result
     * are dereferenced directly and must not be null. The listener may be null, and then every
     * callback is skipped.
     */
    public static Dialog createResultDialog(final Context context, TaskGoldLuckGiftResultEntity result, final LuckGiftListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.fx_task_center_luck_gift_result_dialog_layout, null);
        final Dialog dialog = DialogUtils.createDialog(context, contentView);

        // Only a flag of exactly 1 counts as a win; 0 or any other value shows the lose section.
        if (result.getHasPrize() == 1) {
            //中奖礼物
            contentView.findViewById(R.id.fx_include_luck_gift_success).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.fx_include_luck_gift_fail).setVisibility(View.GONE);

            ImageView giftIv = (ImageView) contentView.findViewById(R.id.fx_gift_image_iv);
            // The gift image is loaded only when a path is present; with an empty path the image
            // view keeps what the layout gives it.
            if (giftIv != null && !TextUtils.isEmpty(result.getImagePath())) {
                ImageLoader.with(context).load(result.getImagePath()).into(giftIv);
            }
            TextView giftNameTv = (TextView) contentView.findViewById(R.id.fx_gift_name_tv);
            giftNameTv.setText(result.getName());
        } else {
            //没有中奖
            contentView.findViewById(R.id.fx_include_luck_gift_success).setVisibility(View.GONE);
            contentView.findViewById(R.id.fx_include_luck_gift_fail).setVisibility(View.VISIBLE);
        }

        contentView.findViewById(R.id.fx_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskCenterDialogUtils.dismiss(dialog);
            }
        });
        contentView.findViewById(R.id.fx_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskCenterDialogUtils.dismiss(dialog);
            }
        });
        contentView.findViewById(R.id.fx_again_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the login check fails the click stops here: the dialog stays open and
                // onAgain is not called.
                if (!LoginHelper.checkLogin()) {
                    return;
                }

                TaskCenterDialogUtils.dismiss(dialog);

                if (listener != null) {
                    listener.onAgain();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss3();
                }
            }
        });
        dialog.getWindow().setWindowAnimations(0);
        return dialog;
    }

    /**
     * Only title and desc come from the caller; every other notice and config value is fixed. The
     * dialog is shown at once, and if NoticeDialogs returns null nothing is shown and nothing is
     * reported.
     */
    public static void showNoticeDialog(Activity ctx, String title, String desc) {
        TaskCenterNoticeEntity notice = new TaskCenterNoticeEntity();
        notice.setTitle(title);
        notice.setDesc(desc);
        notice.setButtonText("联系客服");
        notice.setJumpType(100);
        notice.setPopupType(1);

        TaskCenterNoticeConfig config = new TaskCenterNoticeConfig();
        config.setConfirmBtnColorType(1);
        Dialog dialog = NoticeDialogs.createNoticeDialog(ctx, notice, config);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * onAgain follows a logged-in tap on the again button, and onDismiss3 follows any dismissal of
     * the result dialog.
     */
    public interface LuckGiftListener {
        void onDismiss3();

        void onAgain();
    }
}
