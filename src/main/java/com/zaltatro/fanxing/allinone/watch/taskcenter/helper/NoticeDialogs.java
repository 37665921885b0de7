/*
 * Builds, but does not show, the task center's notice dialog from a notice entity, with an
 * optional config that can colour the confirm button. The button's default close is replaced once
 * the dialog shows. A click then goes to the task center adapter, which gets the activity, dialog
 * and notice, and without an adapter the click just closes the dialog.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.TaskCenterAdapter;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterNoticeConfig;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterNoticeEntity;

/**
 * The task center's notice popup: the notice's title, text and one button. The button hands the
 * notice to the task center adapter, which acts on its jump type; colour type 1 marks the button.
 */
public class NoticeDialogs {

    public static Dialog createNoticeDialog(Activity activity, TaskCenterNoticeEntity notice) {
        // Without a config the button keeps its default colour.
        return createNoticeDialog(activity, notice, null);
    }

    /** Null when the page is gone or there is no notice; the caller shows the dialog. */
    public static Dialog createNoticeDialog(final Activity activity, final TaskCenterNoticeEntity notice, TaskCenterNoticeConfig config) {
        if (activity == null || activity.isFinishing() || notice == null) {
            return null;
        }
        // The button gets a null listener here. Its real handler is attached in onShow, which also
        // stops the automatic close on click.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(notice.getDesc())
                .setPositiveButton(TextUtils.isEmpty(notice.getButtonText()) ? "知道了" : notice.getButtonText(), null);
        // With an empty title, setTitle is not called and the dialog has no title.
        if (!TextUtils.isEmpty(notice.getTitle())) {
            builder.setTitle(notice.getTitle());
        }
        final AlertDialog dialog = builder.create();
        final boolean marked = config != null && config.getConfirmBtnColorType() == 1;
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // The buttons can be looked up once the dialog is showing. Setting the view's
                // click listener replaces AlertDialog's own dismissing handler.
                View button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (marked) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF5C00"));
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaskCenterAdapter adapter = AdapterProvider.getInstance().getTaskCenterAdapter();
                        if (adapter != null) {
                            adapter.handleNoticeClick(activity, dialog, notice);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        return dialog;
    }
}
