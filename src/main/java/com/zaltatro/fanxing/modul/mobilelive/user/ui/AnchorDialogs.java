/*
 * Keeps at most one notice dialog open. Each new notice dismisses the one still showing before
 * opening its own, and onDestroy dismisses the last one so it does not outlive the activity.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;

/** The notices that reach the star while live: account notices and the room's notices. */
public class AnchorDialogs extends BaseDelegate {

    private Dialog dialog;

    public AnchorDialogs(Activity activity, Handler.Callback callback) {
        super(activity, callback);
    }

    public void showAccountNotice(String message) {
        show("账号提醒", message);
    }

    public void showNotice(String message) {
        show(null, message);
    }

    private void show(String title, String message) {
        // Nothing is shown once the host is invalid, or for a null or empty message.
        if (isHostInvalid() || message == null || message.length() == 0) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The returned dialog is kept so that the next notice and onDestroy can close it.
        dialog = DialogUtil.showDialog(getActivity(), title, message, "我知道了", true, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
