/*
 * Gives every ChromeClientListener event an empty body or a fixed answer, so a subclass overrides
 * only the events it needs. No state is kept. The orientation form of onShowCustomView is the only
 * method here that calls another.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.AcceptTypesProvider;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.GeoPermissionCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.JsDialogCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.PromptResultCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.Quota;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.ResultCallback;

/**
 * A {@link ChromeClientListener} that handles nothing: a page keeps the engine's own behaviour
 * for every event that a subclass does not take over.
 */
public abstract class WebChromeClientWrapper implements ChromeClientListener {

    @Override
    public void onProgressChanged(WebViewWrapper view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebViewWrapper view, String title) {
    }

    @Override
    public void onReceivedIcon(WebViewWrapper view, Bitmap icon) {
    }

    @Override
    public void onReceivedTouchIconUrl(WebViewWrapper view, String url, boolean precomposed) {
    }

    /**
     * Empty here; ChromeClientBase overrides it to reach its own CustomViewCallback form.
     */
    @Override
    public void onShowCustomView(View view, CustomViewHideCallback callback) {
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewHideCallback callback) {
        // The orientation is dropped, and the call is virtual, so a subclass that overrides the
        // two-argument form gets both kinds of request.
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
    }

    @Override
    public boolean onCreateWindow(WebViewWrapper view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // False means the page's request for a new window is not taken.
        return false;
    }

    @Override
    public void onRequestFocus(WebViewWrapper view) {
    }

    @Override
    public void onCloseWindow(WebViewWrapper view) {
    }

    @Override
    public boolean onJsAlert(WebViewWrapper view, String url, String message, JsDialogCallback callback) {
        return false;
    }

    /**
     * ChromeClientBase takes over onJsAlert and onJsPrompt but neither this nor onJsBeforeUnload,
     * so its subclasses answer false here unless they override them.
     */
    @Override
    public boolean onJsConfirm(WebViewWrapper view, String url, String message, JsDialogCallback callback) {
        return false;
    }

    @Override
    public boolean onJsPrompt(WebViewWrapper view, String url, String message, String defaultValue, PromptResultCallback callback) {
        return false;
    }

    @Override
    public boolean onJsBeforeUnload(WebViewWrapper view, String url, String message, JsDialogCallback callback) {
        return false;
    }

    @Override
    public boolean onJsTimeout() {
        // Unlike every other boolean event here, the default answer is true.
        return true;
    }

    /**
     * The callback is never called, so the quota stays as it is.
     */
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                        long totalUsedQuota, Quota.QuotaCallback callback) {
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, Quota.QuotaCallback callback) {
    }

    /**
     * The callback is never called here; ChromeClientBase instead answers with a refusal.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeoPermissionCallback callback) {
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
    }

    /**
     * The callback is never called, so no history is given.
     */
    @Override
    public void getVisitedHistory(ResultCallback<String[]> callback) {
    }

    @Override
    public boolean onShowFileChooser(WebViewWrapper view, ResultCallback<Uri[]> callback, AcceptTypesProvider acceptTypes) {
        // False, with no call to callback, so no chooser is shown.
        return false;
    }

    @Override
    public void openFileChooser(ResultCallback<Uri> callback, String acceptType, String capture) {
    }
}
