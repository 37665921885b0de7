package com.zaltatro.fanxing.allinone.common.browser.h5.wrapper;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.zaltatro.fanxing.allinone.browser.h5.crash.H5CrashChecker;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebSettings;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;

import java.util.Map;

/**
 * The app's web view: the engine wrapper with the calls that its pages add (headers on a load,
 * scripts, a named js interface, a warm-up load).
 */
public class FAWebView extends WebViewWrapper {

    private static volatile boolean x5InitFinished;

    public FAWebView(Context context) {
        super(context);
    }

    public FAWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FAWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set while the web kernel is starting (false) and once it is up (true).
     */
    public static void setX5InitFinished(boolean finished) {
        x5InitFinished = finished;
    }

    public WebSettings getWebSettings() {
        return getSettings();
    }

    public void loadUrl(String url, Map<String, String> headers) {
        View inner = getInnerView();
        if (!(inner instanceof WebView)) {
            loadUrl(url);
            return;
        }
        H5CrashChecker.recordOpenUrl(url);
        ((WebView) inner).loadUrl(url, headers);
    }

    /**
     * Runs a "javascript:" url in the page without a navigation.
     */
    public void loadScript(String script) {
        if (script == null) {
            return;
        }
        View inner = getInnerView();
        if (inner instanceof WebView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String source = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
            ((WebView) inner).evaluateJavascript(source, null);
        } else {
            loadUrl(script);
        }
    }

    public void addJsInterface(Object object, String name) {
        addJavascriptInterface(object, name);
    }

    /**
     * Starts the engine with an empty page, so that the next web page opens faster.
     */
    public void preload() {
        loadUrl("about:blank");
    }

    public void releaseDrawingCache() {
        destroyDrawingCache();
    }
}
