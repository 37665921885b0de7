/*
 * Opens the level center in one of two ways: as a web page in a BrowserDialog when the online
 * config gives a url, or as an activity through the router when it gives none. The dialog is
 * created once and kept, and its dismiss is relayed to the listener passed in. release drops both
 * the dialog and the activity, after which show does nothing.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.browser.BrowserDialog;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialog;
import com.zaltatro.fanxing.router.FARouterManager;

/**
 * The user's kucy level center: the web page that the online config names, in a dialog over the
 * page; while the config names none, the level list page (KucyUserLevelListActivity) opens.
 */
public class LevelCenterDialog {

    private static final int PAGE_LEVEL_LIST = 741961859;

    private Activity activity;
    private BrowserDialog dialog;
    private final DialogInterface.OnDismissListener dismissListener;

    public LevelCenterDialog(Activity activity, DialogInterface.OnDismissListener dismissListener) {
        this.activity = activity;
        this.dismissListener = dismissListener;
    }

    public void show() {
        // Also covers a released helper, since release sets activity to null.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String url = ConfigProvider.getString("kucy_level_center_url", "");
        if (TextUtils.isEmpty(url)) {
            FARouterManager.getInstance().startActivity(activity, PAGE_LEVEL_LIST);
            return;
        }
        if (dialog == null) {
            dialog = BrowserDialog.create(activity, false, false);
            // create can return null; show then gives up quietly and tries again on the next call.
            if (dialog == null) {
                return;
            }
            dialog.addListener(new WebDialog.WebDialogListener() {
                @Override
                public void onDismiss() {
                    // The listener receives null in place of a DialogInterface.
                    if (dismissListener != null) {
                        dismissListener.onDismiss(null);
                    }
                }
            });
        }
        // An open dialog is not reloaded, so calling show twice loads the url only once.
        if (!dialog.isShowing()) {
            dialog.loadUrl(url);
        }
    }

    public void release() {
        if (dialog != null) {
            dialog.release();
            dialog = null;
        }
        activity = null;
    }
}
