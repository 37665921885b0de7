/*
 * Shows the mobile-network tip dialog and keeps its on/off switch in preferences under one key.
 * showNetworkDialog first checks the switch, then whether an Activity context is finishing, and
 * only then builds and shows the dialog. The listener hears which button or cancel ended it. A
 * further helper turns a download task id into its event key.
 */
package com.zaltatro.fanxing.allinone.watch.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.preference.SpHelper;

/**
 * 播放页的移动网络提示：用户在移动网络下选择继续后不再提示。
 */
public class DialogUtils {

    /**
     * Read with a default of true, so the tip shows until something stores false.
     */
    private static final String KEY_NETWORK_TIP = "key_mobile_network_tip_enabled";

    /** 移动网络提示的回调；需要的回调覆写 */
    public abstract static class DialogListener {
        /** 对话框已显示 */
        public void onDialogShown(Dialog dialog) {
        }

        /** 点了重试 */
        public void onRetry() {
        }

        /** 点了继续 */
        public void onConfirm() {
        }

        /** 取消了对话框（退出） */
        public void onDismissed() {
        }
    }

    /**
     * 显示移动网络提示；提示已关掉时不显示，直接当作继续。
     * retry 为 true 时确认按钮是“重试”，否则是“继续”。
     */
    public static Dialog showNetworkDialog(Context context, boolean retry, String title, String message,
                                           final DialogListener listener) {
        if (!isNetworkTipEnabled()) {
            if (listener != null) {
                listener.onConfirm();
            }
            return null;
        }
        // A finishing Activity gets no dialog and, unlike the disabled case, the listener hears
        // nothing at all.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(retry ? "重试" : "继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // dismiss rather than cancel, so the cancel listener and its onDismissed
                        // do not run for this button.
                        dialog.dismiss();
                        if (listener != null) {
                            if (retry) {
                                listener.onRetry();
                            } else {
                                listener.onConfirm();
                            }
                        }
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel routes to the cancel listener, so "退出" and the back key both end
                        // in onDismissed.
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onDismissed();
                        }
                    }
                })
                .create();
        dialog.show();
        if (listener != null) {
            // Called after show, so the listener gets a dialog that is already on screen.
            listener.onDialogShown(dialog);
        }
        return dialog;
    }

    public static boolean isNetworkTipEnabled() {
        return SpHelper.getBoolean(KEY_NETWORK_TIP, true);
    }

    /** 用户选择继续后关掉提示 */
    public static void setNetworkTipEnabled(Activity activity, boolean enabled) {
        SpHelper.putBoolean(KEY_NETWORK_TIP, enabled);
    }

    /** 下载任务在下载事件（DownloadEvent.key）里的键：任务的 id 本身 */
    public static String toDownloadKey(String taskId) {
        // Identity mapping: the key equals the task id, so null stays null.
        return taskId;
    }
}
