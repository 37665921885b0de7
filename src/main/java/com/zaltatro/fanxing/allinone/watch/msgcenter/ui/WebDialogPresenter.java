/*
 * Shows web content in a single CommonWebDialog held by an activity presenter. A URL arrives
 * through showWebDialog directly or through a GetCommonWebUrlEvent, and it must match
 * Patterns.WEB_URL. It is then loaded into a dialog that is created lazily and reused, unless that
 * dialog is already showing or opening. A load requested from inside the dialog releases it and
 * opens a fresh one for the new URL, and onDestroy releases the dialog for good.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogListener;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.dialog.CommonWebDialog;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

public class WebDialogPresenter extends BaseActivityPresenter implements CommonWebDialog.Callback {
    private CommonWebDialog webDialog;

    public WebDialogPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    public void showWebDialog(String url, WebDialogParams webDialogParams) {
        // A URL that does not match is dropped with a debug log, and nothing is shown.
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            Logger.debug("common-webview", "url not matche");
            return;
        }
        // The dialog and its listener are set up only when none exists; dismissWebDialog clears
        // the field, so the next call builds a new one.
        if (this.webDialog == null) {
            this.webDialog = CommonWebDialog.create(activity, false, false);
            this.webDialog.setWebDialogListener(new WebDialogListener.WebDialogListenerAdapter() {
                @Override
                public boolean shouldIntercept() {
                    // Interception follows the presenter's interceptEnabled flag at the moment the
                    // dialog asks.
                    return WebDialogPresenter.this.interceptEnabled;
                }

                @Override
                public void onLoadUrl(String url) {
                    if (WebDialogPresenter.this.isDestroyed()) {
                        return;
                    }
                    // Replace the current dialog with one for the new url.
                    WebDialogPresenter.this.dismissWebDialog();
                    // Because dismissWebDialog cleared webDialog, this call creates a new dialog,
                    // with params parsed from the URL and the current screen mode. An empty URL
                    // simply leaves the dialog closed.
                    if (!TextUtils.isEmpty(url)) {
                        WebDialogPresenter.this.showWebDialog(url, WebDialogParams.parseParamsByUrl(url, LiveRoomConfig.getScreenMode()));
                    }
                }

                @Override
                public void onDismiss() {
                }

                @Override
                public void onMessage(Message message) {
                    super.onMessage(message);
                }
            });
            this.webDialog.setCallback(this);
        }
        // A request while the dialog is showing or still opening is refused and logged as an
        // error, so only one page is active at a time.
        if (this.webDialog.isShowing() || this.webDialog.isOpening()) {
            Logger.error("common-webview", "show fail, because the common view is showing");
            return;
        }
        this.webDialog.setParams(webDialogParams);
        this.webDialog.loadUrl(url);
    }

    public void onEventMainThread(GetCommonWebUrlEvent getCommonWebUrlEvent) {
        // Events after destruction, null events and events with an empty URL are ignored.
        if (!isDestroyed() && getCommonWebUrlEvent != null && !TextUtils.isEmpty(getCommonWebUrlEvent.url)) {
            showWebDialog(getCommonWebUrlEvent.url, getCommonWebUrlEvent.params);
        }
    }

    public void dispatchCallback(int code, String data) {
        // Does nothing when there is no dialog or the dialog has no JS callback.
        if (this.webDialog != null && this.webDialog.getJsCallback() != null) {
            this.webDialog.getJsCallback().callback(code, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissWebDialog();
    }

    private void dismissWebDialog() {
        CommonWebDialog dialog = this.webDialog;
        if (dialog != null) {
            dialog.release();
            this.webDialog = null;
        }
    }

    @Override
    public boolean canClose() {
        return true;
    }
}
