/*
 * Shows the lottery web page in a dialog for one page, building the dialog and its WebView on the
 * first show that passes every check and reusing them afterwards. Each show reads the configured
 * URL again and asks the shared ActivityPriorityTracker whether lottery dialogs are paused and
 * whether this page name holds the top level. onDestroy should be the last call, since it drops
 * both the dialog and the WebView.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.watch.mainframe.lottery.ActivityPriorityTracker;

/**
 * A page's lottery dialog: the lottery web page (online setting "lottery_dialog_url"), shown only on
 * the page that holds the top lottery level.
 */
public class MainFrameDialogDelegate {
    private final Activity activity;
    private final String pageName;
    private Dialog dialog;
    private WebView webView;

    public MainFrameDialogDelegate(Activity activity, String pageName) {
        this.activity = activity;
        this.pageName = pageName;
    }

    public void show() {
        // An empty default means that a missing setting skips the dialog entirely.
        String url = ConfigProvider.getString("lottery_dialog_url", "");
        if (TextUtils.isEmpty(url) || activity.isFinishing() || isShowing()
                || ActivityPriorityTracker.paused || !ActivityPriorityTracker.matchesTopPriority(pageName)) {
            return;
        }
        // The page is loaded only when the pair is first built, so later shows display the already
        // loaded page.
        if (dialog == null) {
            webView = new WebView(activity);
            webView.loadUrl(url);
            dialog = new Dialog(activity);
            dialog.setContentView(webView);
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Dismissing first keeps the dialog from staying on screen over a destroyed WebView; because
     * dialog is cleared, a later show would build a fresh pair.
     */
    public void onDestroy() {
        dismiss();
        dialog = null;
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
