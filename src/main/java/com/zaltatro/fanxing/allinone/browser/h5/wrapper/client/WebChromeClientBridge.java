/*
 * Adapts the engine's WebChromeClient callbacks to a ChromeClientListener, so the listener sees
 * the WebViewWrapper instead of the engine's own WebView. Each override first checks the listener.
 * When one is set, the event goes to it, and the engine's callback objects (JsResult,
 * QuotaUpdater, ValueCallback, geolocation and custom-view callbacks) are wrapped in this
 * package's callback interfaces. Each wrapper null-checks the engine object before forwarding to
 * it. When the listener is null, the call falls through to the superclass.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper.client;

import android.os.Message;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.ChromeClientListener;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.AcceptTypesProvider;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.GeoPermissionCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.JsDialogCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.PromptResultCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.Quota;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.ResultCallback;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

/**
 * WebChromeClient 桥接类
 * 提供兼容的 WebChromeClient 实现
 */
public class WebChromeClientBridge extends WebChromeClient {

    /**
     * The wrapper handed to the listener in place of the engine view; it is assigned only in the
     * constructor.
     */
    private WebViewWrapper webView;
    /**
     * Every override checks this first and defers to the superclass default when it is null.
     */
    private ChromeClientListener listener;

    /**
     * Neither argument is checked, so a null listener makes the bridge behave like the plain
     * superclass.
     */
    public WebChromeClientBridge(WebViewWrapper webView, ChromeClientListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    /**
     * As in the other view callbacks below, the listener gets the wrapper, and the engine view
     * argument is used only on the superclass path.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (listener != null) {
            listener.onProgressChanged(webView, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (listener != null) {
            listener.onReceivedTitle(webView, title);
        } else {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, android.graphics.Bitmap icon) {
        // The bitmap is forwarded exactly as received, with no null check.
        if (listener != null) {
            listener.onReceivedIcon(webView, icon);
        } else {
            super.onReceivedIcon(view, icon);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        // The URL and the precomposed flag pass through unchanged.
        if (listener != null) {
            listener.onReceivedTouchIconUrl(webView, url, precomposed);
        } else {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }
    }

    /**
     * The listener never sees the engine's CustomViewCallback. It gets a CustomViewHideCallback
     * whose onHide calls onCustomViewHidden, or does nothing if the engine callback is null.
     */
    @Override
    public void onShowCustomView(android.view.View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        if (listener != null) {
            // A new hide callback is built on each call, so each one reaches only the engine
            // callback of this particular show request.
            listener.onShowCustomView(view, new ChromeClientListener.CustomViewHideCallback() {
                @Override
                public void onHide() {
                    if (customViewCallback != null) {
                        customViewCallback.onCustomViewHidden();
                    }
                }
            });
        } else {
            super.onShowCustomView(view, customViewCallback);
        }
    }

    /**
     * Uses the same wrapping as the two-argument form, and the requested orientation passes
     * through unchanged.
     */
    @Override
    public void onShowCustomView(android.view.View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        if (listener != null) {
            listener.onShowCustomView(view, requestedOrientation, new ChromeClientListener.CustomViewHideCallback() {
                @Override
                public void onHide() {
                    if (customViewCallback != null) {
                        customViewCallback.onCustomViewHidden();
                    }
                }
            });
        } else {
            super.onShowCustomView(view, requestedOrientation, customViewCallback);
        }
    }

    @Override
    public void onHideCustomView() {
        // The listener is told with no arguments, so it must track for itself which custom view is
        // showing.
        if (listener != null) {
            listener.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    /**
     * The listener's boolean becomes the engine's answer directly, and resultMsg is handed over
     * untouched.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (listener != null) {
            return listener.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onRequestFocus(WebView view) {
        // The listener receives this bridge's wrapper, not the view argument.
        if (listener != null) {
            listener.onRequestFocus(webView);
        } else {
            super.onRequestFocus(view);
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        // The listener receives this bridge's wrapper, not the window argument, which is used only
        // on the superclass path.
        if (listener != null) {
            listener.onCloseWindow(webView);
        } else {
            super.onCloseWindow(window);
        }
    }

    // ========== JS 弹窗 ==========

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The listener gets the engine's result, which it confirms once it has shown the alert. Its
        // boolean is returned directly as the handled flag.
        if (listener != null) {
            // A new EngineJsResult wraps this call's engine result, so the listener's confirm or
            // cancel reaches only this dialog.
            return listener.onJsAlert(webView, url, message, new EngineJsResult(result));
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (listener != null) {
            // Confirm dialogs use the same EngineJsResult wrapper: the listener's confirm or
            // cancel on it is passed to the engine's JsResult.
            return listener.onJsConfirm(webView, url, message, new EngineJsResult(result));
        }
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (listener != null) {
            // The typed text reaches the engine through JsPromptResult.confirm(input), and a null
            // result makes onInput do nothing.
            return listener.onJsPrompt(webView, url, message, defaultValue, new PromptResultCallback() {
                @Override
                public void onInput(String input) {
                    if (result != null) {
                        result.confirm(input);
                    }
                }
            });
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        if (listener != null) {
            // Before-unload dialogs are also answered through EngineJsResult, calling confirm or
            // cancel.
            return listener.onJsBeforeUnload(webView, url, message, new EngineJsResult(result));
        }
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsTimeout() {
        // Has no view to translate; the listener's boolean is returned as the engine's answer.
        if (listener != null) {
            return listener.onJsTimeout();
        }
        return super.onJsTimeout();
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                        long estimatedSize, long totalUsedQuota,
                                        WebStorage.QuotaUpdater quotaUpdater) {
        if (listener != null) {
            // The listener's onQuota call is translated into QuotaUpdater.updateQuota, which is
            // skipped when the updater is null. All size arguments pass through as received, for
            // example a currentQuota of 0 stays 0.
            listener.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize,
                    totalUsedQuota, new Quota.QuotaCallback() {
                        @Override
                        public void onQuota(long newQuota) {
                            if (quotaUpdater != null) {
                                quotaUpdater.updateQuota(newQuota);
                            }
                        }
                    });
        } else {
            super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize,
                    totalUsedQuota, quotaUpdater);
        }
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        if (listener != null) {
            // Uses the same QuotaCallback-to-QuotaUpdater translation as the database quota case
            // above.
            listener.onReachedMaxAppCacheSize(requiredStorage, quota, new Quota.QuotaCallback() {
                @Override
                public void onQuota(long newQuota) {
                    if (quotaUpdater != null) {
                        quotaUpdater.updateQuota(newQuota);
                    }
                }
            });
        } else {
            super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }
    }

    // ========== Geolocation ==========

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        if (listener != null) {
            // The origin the listener passes to invoke is forwarded as given, not replaced by the
            // prompted origin, and a null engine callback makes invoke do nothing.
            listener.onGeolocationPermissionsShowPrompt(origin, new GeoPermissionCallback() {
                @Override
                public void invoke(String originArg, boolean allow, boolean remember) {
                    if (callback != null) {
                        callback.invoke(originArg, allow, remember);
                    }
                }
            });
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        // Has no arguments to translate, so it is a straight hand-off.
        if (listener != null) {
            listener.onGeolocationPermissionsHidePrompt();
        } else {
            super.onGeolocationPermissionsHidePrompt();
        }
    }

    /**
     * 获取已访问历史
     */
    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        if (listener != null) {
            // The listener answers through a ResultCallback whose value goes to the engine's
            // ValueCallback; nothing is sent if that callback is null.
            listener.getVisitedHistory(new ResultCallback<String[]>() {
                @Override
                public void onResult(String[] value) {
                    if (callback != null) {
                        callback.onReceiveValue(value);
                    }
                }
            });
        } else {
            super.getVisitedHistory(callback);
        }
    }

    // ========== 文件选择 ==========

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<android.net.Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (listener != null) {
            // The listener's boolean is returned directly, and the chosen URIs go back through the
            // ResultCallback to the engine's filePathCallback.
            return listener.onShowFileChooser(webView,
                    new ResultCallback<android.net.Uri[]>() {
                        @Override
                        public void onResult(android.net.Uri[] value) {
                            if (filePathCallback != null) {
                                filePathCallback.onReceiveValue(value);
                            }
                        }
                    },
                    new AcceptTypesProvider() {
                        @Override
                        public String[] getAcceptTypes() {
                            // Accept types are read on each call, and null params yield an empty
                            // array instead of null.
                            return fileChooserParams == null ? new String[0] : fileChooserParams.getAcceptTypes();
                        }
                    });
        }
        return super.onShowFileChooser(view, filePathCallback, fileChooserParams);
    }

    @Override
    public void openFileChooser(ValueCallback<android.net.Uri> uploadMsgs, String acceptType, String capture) {
        if (listener != null) {
            // Single-URI variant: the listener gets a ResultCallback for one Uri plus the raw
            // acceptType and capture strings.
            listener.openFileChooser(
                    new ResultCallback<android.net.Uri>() {
                        @Override
                        public void onResult(android.net.Uri value) {
                            if (uploadMsgs != null) {
                                uploadMsgs.onReceiveValue(value);
                            }
                        }
                    }, acceptType, capture);
            // Returning here keeps the superclass chooser from also running once the listener has
            // handled the request.
            return;
        }
        super.openFileChooser(uploadMsgs, acceptType, capture);
    }

    /** The engine's answer to a page's alert or confirm, which the listener confirms or cancels. */
    private static class EngineJsResult implements JsDialogCallback,
            com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.JsResult {

        /**
         * May be null, in which case confirm and cancel do nothing.
         */
        private final JsResult result;

        EngineJsResult(JsResult result) {
            this.result = result;
        }

        @Override
        public void confirm() {
            // Forwards the listener's confirmation to the engine result, if there is one.
            if (result != null) {
                result.confirm();
            }
        }

        @Override
        public void cancel() {
            // Forwards the listener's cancellation to the engine result, if there is one.
            if (result != null) {
                result.cancel();
            }
        }
    }
}
