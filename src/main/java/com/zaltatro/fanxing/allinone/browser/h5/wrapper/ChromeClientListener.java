/*
 * Declares every page event that the browser chrome reports, with the wrapper's own callback types
 * in place of any one engine's, so one implementation can serve any engine. WebChromeClientWrapper
 * implements them all with defaults, and ChromeClientBase hands the callbacks on to further forms.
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
 * Told what a page does in the browser's chrome (progress, title, dialogs, windows, custom views,
 * file choosers), whichever web engine shows it. A boolean answer true means handled.
 */
public interface ChromeClientListener {

    /** Called to leave the custom view that onShowCustomView showed. */
    interface CustomViewHideCallback {
        void onHide();
    }

    void onProgressChanged(WebViewWrapper view, int newProgress);

    void onReceivedTitle(WebViewWrapper view, String title);

    void onReceivedIcon(WebViewWrapper view, Bitmap icon);

    void onReceivedTouchIconUrl(WebViewWrapper view, String url, boolean precomposed);

    void onShowCustomView(View view, CustomViewHideCallback callback);

    /**
     * WebChromeClientWrapper hands this form to the two-argument one and drops
     * requestedOrientation.
     */
    void onShowCustomView(View view, int requestedOrientation, CustomViewHideCallback callback);

    void onHideCustomView();

    /**
     * True means the new window is handled through resultMsg; the wrapper's default false opens no
     * window.
     */
    boolean onCreateWindow(WebViewWrapper view, boolean isDialog, boolean isUserGesture, Message resultMsg);

    void onRequestFocus(WebViewWrapper view);

    void onCloseWindow(WebViewWrapper view);

    boolean onJsAlert(WebViewWrapper view, String url, String message, JsDialogCallback callback);

    boolean onJsConfirm(WebViewWrapper view, String url, String message, JsDialogCallback callback);

    boolean onJsPrompt(WebViewWrapper view, String url, String message, String defaultValue, PromptResultCallback callback);

    boolean onJsBeforeUnload(WebViewWrapper view, String url, String message, JsDialogCallback callback);

    /**
     * Takes no arguments; its default answer in WebChromeClientWrapper is true, unlike the other
     * boolean events.
     */
    boolean onJsTimeout();

    /**
     * ChromeClientBase passes only currentQuota and estimatedSize on to its own forms.
     */
    void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                 long totalUsedQuota, Quota.QuotaCallback callback);

    void onReachedMaxAppCacheSize(long requiredStorage, long quota, Quota.QuotaCallback callback);

    void onGeolocationPermissionsShowPrompt(String origin, GeoPermissionCallback callback);

    void onGeolocationPermissionsHidePrompt();

    /**
     * The history goes back through callback, not as a return value.
     */
    void getVisitedHistory(ResultCallback<String[]> callback);

    /**
     * This event answers several files as Uri[] and returns whether it handled the chooser;
     * openFileChooser below answers one Uri and returns nothing.
     */
    boolean onShowFileChooser(WebViewWrapper view, ResultCallback<Uri[]> callback, AcceptTypesProvider acceptTypes);

    void openFileChooser(ResultCallback<Uri> callback, String acceptType, String capture);
}
