/*
 * Hosts one web page in a view of the room and bridges it to a WebLogicCallbackAdapter.
 * ensureWebView builds the web view lazily when loadUrl or attachView first needs it. The page
 * reaches the app through PageBridge, whose commands are posted to the main thread and handled by
 * onPageCommand. onPageCommand records each command's callback name in callbacks and forwards the
 * command to the listener when the filter set by setGameParams allows it; sendToH5 later runs the
 * recorded callbacks. release destroys the web view and forgets the listener and callbacks, and a
 * later loadUrl builds a fresh view.
 */
package com.zaltatro.fanxing.core.modul.browser.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.zaltatro.fanxing.allinone.browser.IWebLogicDelegate;
import com.zaltatro.fanxing.allinone.browser.WebLogicCallbackAdapter;
import com.zaltatro.fanxing.allinone.browser.h5.H5Bridge;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewClientWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceRequest;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceResponse;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.core.modul.browser.helper2.JavascriptMessageHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A web page in a view of the room (a party room's web game): the page calls
 * external.callFanxing({cmd, jsonStr, callback}) as the app's dialogs' pages do; its commands go to
 * the listener, and its callbacks are answered by sendToH5.
 */
public class WebLogicDelegateImpl implements IWebLogicDelegate {

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The command filter: when it is empty every page command goes to the listener, otherwise only
     * the commands listed here.
     */
    private final Set<Integer> cmds = new HashSet<Integer>();
    /**
     * Callback names the page gave for each command, in arrival order and without duplicates;
     * sendToH5 runs them and drops them unless asked to keep them.
     */
    private final Map<Integer, List<String>> callbacks = new HashMap<Integer, List<String>>();
    private WebLogicCallbackAdapter listener;
    private FAWebView webView;

    public WebLogicDelegateImpl(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns null only when no activity was given, which is why callers check the result before
     * using the view.
     */
    private FAWebView ensureWebView() {
        if (webView == null && activity != null) {
            webView = new FAWebView(activity);
            webView.addJsInterface(new PageBridge(), "external");
            webView.setWebViewClient(new PageClient());
        }
        return webView;
    }

    @Override
    public void attachView(View container) {
        if (!(container instanceof ViewGroup) || ensureWebView() == null) {
            return;
        }
        // A view can have only one parent, so the web view is taken out of any earlier container
        // before it is added to the new one.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        ((ViewGroup) container).addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setEventListener(WebLogicCallbackAdapter listener) {
        this.listener = listener;
    }

    @Override
    public void setGameParams(int[] params) {
        // Replaces the filter rather than adding to it: setGameParams({3, 5}) followed by
        // setGameParams(null) leaves it empty, and every command passes again.
        cmds.clear();
        if (params != null) {
            for (int cmd : params) {
                cmds.add(cmd);
            }
        }
    }

    @Override
    public void resetGameParams(int[] params) {
        setGameParams(params);
    }

    @Override
    public void reset() {
        // Keeps the command filter and the web view; only the recorded callbacks are forgotten and
        // the current load is stopped.
        callbacks.clear();
        if (webView != null) {
            webView.stopLoading();
        }
    }

    @Override
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url) && ensureWebView() != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public WebViewWrapper getWebViewWrapper() {
        // The FAWebView itself; null until loadUrl or attachView has built it, and null again
        // after release.
        return webView;
    }

    @Override
    public void sendToH5(int cmd, String data, boolean keepCallback) {
        // Example: the page sent cmd 12 with callbacks "a" and "b"; sendToH5(12, data, false) runs
        // the script for "a" then for "b" and removes both, so a second call does nothing until
        // the page asks again.
        List<String> list = callbacks.get(cmd);
        if (list == null || webView == null) {
            return;
        }
        for (String callback : list) {
            webView.loadScript(JavascriptMessageHelper.buildCallbackScript(callback, cmd, data));
        }
        if (!keepCallback) {
            callbacks.remove(cmd);
        }
    }

    @Override
    public void release() {
        // Nulling webView lets ensureWebView build a new one on the next loadUrl or attachView.
        listener = null;
        callbacks.clear();
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    /** A command of the page: its callback is kept for sendToH5, and the listener hears it. */
    private void onPageCommand(H5Bridge command) {
        // A callback is recorded even when the filter keeps the command from the listener, so
        // sendToH5 can still answer it.
        if (!TextUtils.isEmpty(command.getCallback())) {
            List<String> list = callbacks.get(command.getCmd());
            if (list == null) {
                list = new ArrayList<String>();
                callbacks.put(command.getCmd(), list);
            }
            if (!list.contains(command.getCallback())) {
                list.add(command.getCallback());
            }
        }
        // Example: with the filter {3, 5}, cmd 7 is not passed on but cmd 5 is.
        if (listener != null && (cmds.isEmpty() || cmds.contains(command.getCmd()))) {
            listener.setH5Bridge(command);
        }
    }

    /** What the page calls: external.callFanxing(json). */
    private class PageBridge {
        @JavascriptInterface
        public void callFanxing(String json) {
            final H5Bridge command = new H5Bridge();
            try {
                // A null or malformed string, or a missing cmd, drops the call and the page gets
                // no answer.
                JSONObject object = new JSONObject(json);
                command.setCmd(object.getInt("cmd"));
                command.setCallback(object.optString("callback"));
                // jsonStr may arrive as a nested object or as a string holding JSON; a string that
                // is not valid JSON drops the whole call.
                JSONObject data = object.optJSONObject("jsonStr");
                if (data == null && !TextUtils.isEmpty(object.optString("jsonStr"))) {
                    data = new JSONObject(object.optString("jsonStr"));
                }
                command.setJsonStr(data);
            } catch (JSONException | NullPointerException e) {
                return;
            }
            // Posting to the main looper keeps onPageCommand, the callbacks map and the listener
            // on the main thread, whatever thread the page's call arrives on.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onPageCommand(command);
                }
            });
        }
    }

    /**
     * Passes page events to the listener under these names: a page start as onResume, a finish as
     * onDestroy, a load error's code as onProgress, and an HTTP error's status code and URL as
     * onResult.
     */
    private class PageClient extends WebViewClientWrapper {
        @Override
        public void onPageStarted(WebViewWrapper view, String url, Bitmap favicon) {
            if (listener != null) {
                listener.onResume();
            }
        }

        @Override
        public void onPageFinished(WebViewWrapper view, String url) {
            if (listener != null) {
                listener.onDestroy();
            }
        }

        @Override
        public void onReceivedError(WebViewWrapper view, int errorCode, String description, String failingUrl) {
            if (listener != null) {
                listener.onProgress(errorCode);
            }
        }

        @Override
        public void onReceivedHttpError(WebViewWrapper view, FAWebResourceRequest request, FAWebResourceResponse errorResponse) {
            if (listener != null && request != null && errorResponse != null) {
                listener.onResult(errorResponse.getStatusCode(), request.getUrl());
            }
        }
    }
}
