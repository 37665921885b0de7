package com.zaltatro.fanxing.allinone.watch.taskcenter.helper;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.CustomTopBar;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGetRewardResultEntity;

/**
 * The small shared steps of the task center's pages and dialogs.
 */
public class TaskCenterDialogUtils {

    private TaskCenterDialogUtils() {
    }

    /** Closes the dialog if it is showing; a null dialog is ignored. */
    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window was already gone with its activity
            }
        }
    }

    public static void dismissDialog(Dialog dialog) {
        dismiss(dialog);
    }

    /** All bits of flag are set in mask. */
    public static boolean hasFlag(int mask, int flag) {
        return (mask & flag) == flag;
    }

    /** The task pages' title bar: a long title scrolls instead of being cut. */
    public static void setupTitleBar(Activity activity, CustomTopBar titleBar) {
        if (activity == null || titleBar == null) {
            return;
        }
        titleBar.startTitleMarquee();
    }

    public static void showTip(Activity activity, String tip) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(tip)) {
            return;
        }
        FxToast.show(activity, tip, 0);
    }

    /** Tells the user the result of taking a task's reward, as the server words it. */
    public static void showRewardResultDialog(Activity activity, TaskGetRewardResultEntity result) {
        if (result != null) {
            showTip(activity, result.getToast());
        }
    }
}
