/*
 * Hosts one system WebView that fills this frame and forwards page and navigation calls straight
 * to it. At construction it installs two engine callbacks, EngineClient and EngineChromeClient,
 * which read the client and chromeClient fields on each event, so listeners can be set or replaced
 * at any time. While a field is null, the engine's own default or a fixed answer such as false or
 * null applies. Every forwarded event carries this wrapper, not the WebView, as its view, and
 * engine requests, responses, SSL errors and dialog results are rebuilt in the app's wrapper types
 * before they reach the listeners.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.browser.h5.crash.H5CrashChecker;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.GeoPermissionCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.JsDialogCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.PromptResultCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.ResultCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceRequest;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceResponse;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.resource.WebResourceRequestWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.resource.WebResourceResponseWrapper;

/**
 * A web page view that hides which engine shows it. It holds the system WebView, passes the page
 * calls on to it, and tells its {@link WebViewClientWrapper} and {@link ChromeClientListener}
 * what the page does, with itself as the view.
 */
public class WebViewWrapper extends FrameLayout {

    /**
     * The one engine view, created in the constructor and returned by all three view getters.
     */
    private final WebView webView;
    private final WebSettings settings;
    /**
     * Null until setWebViewClient is called; each EngineClient callback checks it before use.
     */
    private WebViewClientWrapper client;
    /**
     * Shared by setWebChromeClient and setChromeClient, so whichever is called last wins.
     */
    private ChromeClientListener chromeClient;
    /**
     * Read on each touch dispatch; see dispatchTouchEvent.
     */
    private boolean disallowIntercept;

    public WebViewWrapper(Context context) {
        this(context, null);
    }

    public WebViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The engine is added as this frame's only child and fills it, so the wrapper's size is
        // the page's size.
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Wraps the engine settings once; getSettings hands out this same object each time.
        settings = new WebSettings(webView.getSettings());
        // Engine callbacks are installed before any listener exists and look up client and
        // chromeClient at call time.
        webView.setWebViewClient(new EngineClient());
        webView.setWebChromeClient(new EngineChromeClient());
    }

    // The engine's view.

    public View getInnerView() {
        return webView;
    }

    public View getRealView() {
        return webView;
    }

    public View getCoreView() {
        return webView;
    }

    /** This wrapper always shows pages in the system engine. */
    public boolean isX5Kernel() {
        return false;
    }

    public WebSettings getSettings() {
        return settings;
    }

    // Loading.

    public void loadUrl(String url) {
        // The url goes to H5CrashChecker before the engine starts loading; onPageStarted reports
        // page starts too, which also covers navigations the page makes itself.
        H5CrashChecker.recordOpenUrl(url);
        webView.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public void reload() {
        webView.reload();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public boolean canGoBackOrForward(int steps) {
        return webView.canGoBackOrForward(steps);
    }

    public void goBackOrForward(int steps) {
        webView.goBackOrForward(steps);
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    /** Stops the page and frees the engine; the wrapper shows nothing after. */
    public void destroy() {
        // The engine is stopped and removed from this frame before destroy(), so it is no longer
        // in the view hierarchy when it is destroyed.
        webView.stopLoading();
        removeAllViews();
        webView.destroy();
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        // Exposes the object to the page's JavaScript under the given name, from the next page
        // load on.
        webView.addJavascriptInterface(object, name);
    }

    // Listeners.

    public void setWebViewClient(WebViewClientWrapper client) {
        // Only stores the listener; EngineClient picks it up on the next engine event, and null
        // turns forwarding off.
        this.client = client;
    }

    public void setWebChromeClient(WebChromeClientWrapper chromeClient) {
        this.chromeClient = chromeClient;
    }

    public void setChromeClient(ChromeClientListener chromeClient) {
        this.chromeClient = chromeClient;
    }

    public void setDownloadListener(DownloadListener listener) {
        // Unlike the other listeners, this one goes straight to the engine with no wrapper in
        // between.
        webView.setDownloadListener(listener);
    }

    // The engine's scroll bars follow the wrapper's.

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        // The null check covers calls made before webView is assigned, as any from the superclass
        // constructor would be; the frame's own flag is set either way.
        super.setHorizontalScrollBarEnabled(enabled);
        if (webView != null) {
            webView.setHorizontalScrollBarEnabled(enabled);
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        if (webView != null) {
            webView.setVerticalScrollBarEnabled(enabled);
        }
    }

    /** With disallow, the page keeps its touches from the views that hold it (e.g. a pager). */
    public void setDisallowIntercept(boolean disallow) {
        this.disallowIntercept = disallow;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only on ACTION_DOWN, because a parent ViewGroup clears its disallow flag at the start of
        // each gesture, so the request must be made again for every new touch; it passes up
        // through every ancestor, not just the direct parent.
        if (disallowIntercept && ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Receives the engine's navigation, resource and error events and forwards each to client;
     * with no client it gives the answer that lets the engine carry on.
     */
    private class EngineClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // False lets the engine load the url itself, which is also the answer while no client
            // is set.
            return client != null && client.shouldOverrideUrlLoading(WebViewWrapper.this, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (client == null) {
                return false;
            }
            // The engine's request is copied into an FAWebResourceRequest; by default the client
            // tests only its url through shouldOverrideUrlLoading, and true stops the engine from
            // loading it.
            return client.shouldOverrideRequestLoading(WebViewWrapper.this, new FAWebResourceRequest(request.getUrl(),
                    request.isForMainFrame(), request.getMethod(), request.getRequestHeaders()));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded even with no client set, so every page start is seen.
            H5CrashChecker.recordOpenUrl(url);
            if (client != null) {
                client.onPageStarted(WebViewWrapper.this, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (client != null) {
                client.onPageFinished(WebViewWrapper.this, url);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (client != null) {
                client.onLoadResource(WebViewWrapper.this, url);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (client != null) {
                client.doUpdateVisitedHistory(WebViewWrapper.this, url, isReload);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (client == null) {
                return null;
            }
            // A null callback is passed, so the client's default chain ends with no interceptor
            // and only a subclass overriding one of the forms can answer; a non-null answer wins
            // and the second form is never asked.
            FAWebResourceResponse answer = client.shouldInterceptRequest(WebViewWrapper.this,
                    new com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.WebResourceRequest(request.getUrl(),
                            request.isForMainFrame(), request.getMethod(), request.getRequestHeaders()),
                    (WebClient.ResourceCallback) null);
            if (answer != null) {
                // The engine response is built from mime type, encoding and data only.
                return new WebResourceResponse(answer.getMimeType(), answer.getEncoding(), answer.getData());
            }
            // Asked only when the first form gave null; its default is null, and then the engine
            // loads the resource itself.
            WebResourceResponseWrapper wrapped = client.shouldInterceptRequest(WebViewWrapper.this,
                    new WebResourceRequestWrapper(request.getUrl(), request.isForMainFrame(), request.getMethod(),
                            request.getRequestHeaders()),
                    new WebViewClientWrapper.RequestContext(request.isForMainFrame()));
            return wrapped == null ? null
                    : new WebResourceResponse(wrapped.getMimeType(), wrapped.getEncoding(), wrapped.getData());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (client != null) {
                client.onReceivedError(WebViewWrapper.this, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (client != null) {
                // Unlike the intercept path, the error response is copied with its status code,
                // reason phrase and headers, then passes down the client's chain of page forms.
                client.onReceivedHttpError(WebViewWrapper.this,
                        new com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.WebResourceRequest(request.getUrl(),
                                request.isForMainFrame(), request.getMethod(), request.getRequestHeaders()),
                        new com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.WebResourceResponse(
                                errorResponse.getMimeType(), errorResponse.getEncoding(), errorResponse.getStatusCode(),
                                errorResponse.getReasonPhrase(), errorResponse.getResponseHeaders(), errorResponse.getData()));
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
            // With no client, the engine's default handling applies and cancels the load.
            if (client == null) {
                super.onReceivedSslError(view, handler, error);
                return;
            }
            // The handler and error are rebuilt in the app's types: proceed or cancel on the
            // wrapper reaches the engine's handler, and the error keeps only its primary error
            // code and url.
            client.onReceivedSslError(WebViewWrapper.this,
                    new com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.SslErrorHandler() {
                        @Override
                        public void proceed() {
                            handler.proceed();
                        }

                        @Override
                        public void cancel() {
                            handler.cancel();
                        }
                    },
                    new com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.SslError(error.getPrimaryError(), error.getUrl()));
        }
    }

    /**
     * Forwards page UI events to chromeClient with this wrapper as the view, adapting each engine
     * result object to the app's callback type.
     */
    private class EngineChromeClient extends WebChromeClient {

        /**
         * Holds the engine's callback from onShowCustomView until onHideCustomView clears it.
         */
        private CustomViewCallback customViewCallback;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (chromeClient != null) {
                chromeClient.onProgressChanged(WebViewWrapper.this, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (chromeClient != null) {
                chromeClient.onReceivedTitle(WebViewWrapper.this, title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (chromeClient != null) {
                chromeClient.onReceivedIcon(WebViewWrapper.this, icon);
            }
        }

        @Override
        public void onShowCustomView(View view, final CustomViewCallback callback) {
            // With no chrome client the custom view is refused by telling the engine at once that
            // it is hidden.
            if (chromeClient == null) {
                callback.onCustomViewHidden();
                return;
            }
            customViewCallback = callback;
            // The listener gets the engine's view and calls onHide when it takes it down, which
            // tells the engine the view is gone.
            chromeClient.onShowCustomView(view, new ChromeClientListener.CustomViewHideCallback() {
                @Override
                public void onHide() {
                    callback.onCustomViewHidden();
                }
            });
        }

        @Override
        public void onHideCustomView() {
            customViewCallback = null;
            if (chromeClient != null) {
                chromeClient.onHideCustomView();
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // False means no new window is made; it is also the answer with no chrome client.
            return chromeClient != null && chromeClient.onCreateWindow(WebViewWrapper.this, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onRequestFocus(WebView view) {
            if (chromeClient != null) {
                chromeClient.onRequestFocus(WebViewWrapper.this);
            }
        }

        @Override
        public void onCloseWindow(WebView window) {
            if (chromeClient != null) {
                chromeClient.onCloseWindow(WebViewWrapper.this);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // False lets the engine show its own alert; a listener returning true must confirm or
            // cancel through the EngineJsResult it is given.
            return chromeClient != null && chromeClient.onJsAlert(WebViewWrapper.this, url, message, new EngineJsResult(result));
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return chromeClient != null && chromeClient.onJsConfirm(WebViewWrapper.this, url, message, new EngineJsResult(result));
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            return chromeClient != null && chromeClient.onJsPrompt(WebViewWrapper.this, url, message, defaultValue,
                    new PromptResultCallback() {
                        @Override
                        public void onInput(String input) {
                            // A null input cancels the prompt as a dismissal would; any other
                            // string confirms it as the typed value.
                            if (input == null) {
                                result.cancel();
                            } else {
                                result.confirm(input);
                            }
                        }
                    });
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
            if (chromeClient == null) {
                // With no chrome client the engine's default prompt handling applies.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                return;
            }
            chromeClient.onGeolocationPermissionsShowPrompt(origin, new GeoPermissionCallback() {
                @Override
                public void invoke(String originArg, boolean allow, boolean retain) {
                    // The listener's answer reaches the engine unchanged; retain keeps the
                    // decision for that origin beyond the current page.
                    callback.invoke(originArg, allow, retain);
                }
            });
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            if (chromeClient != null) {
                chromeClient.onGeolocationPermissionsHidePrompt();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> filePathCallback,
                                         final FileChooserParams fileChooserParams) {
            if (chromeClient == null) {
                // With no chrome client the engine is told its callback will not be invoked.
                return false;
            }
            // A listener returning true delivers the chosen uris through the ResultCallback, which
            // hands them to the engine as they are; null params become null accept types and mode
            // 0.
            return chromeClient.onShowFileChooser(WebViewWrapper.this, new ResultCallback<Uri[]>() {
                @Override
                public void onResult(Uri[] value) {
                    filePathCallback.onReceiveValue(value);
                }
            }, new com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.FileChooserParams(
                    fileChooserParams == null ? null : fileChooserParams.getAcceptTypes(),
                    fileChooserParams == null ? 0 : fileChooserParams.getMode()));
        }
    }

    /** The engine's answer to a page's alert or confirm, which the chrome client confirms or cancels. */
    private static class EngineJsResult implements JsDialogCallback,
            com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.JsResult {

        private final JsResult result;

        EngineJsResult(JsResult result) {
            this.result = result;
        }

        @Override
        public void confirm() {
            // A null engine result is tolerated: confirm and cancel then do nothing.
            if (result != null) {
                result.confirm();
            }
        }

        @Override
        public void cancel() {
            if (result != null) {
                result.cancel();
            }
        }
    }
}
