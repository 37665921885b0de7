/*
 * The dialog and its web view are built lazily by ensureDialog on the first loadUrl or show.
 * release tears them down, and a later call builds them again from scratch. Listeners hear about
 * url loads, back presses, dismissal and page commands, and setCallback just adds one more
 * listener. Page calls arrive on the JavaScript bridge thread, where they are parsed and filtered
 * by the subscribed cmds, then posted to the main looper. Size, place and padding are applied on
 * each show, after the window appears.
 */
package com.zaltatro.fanxing.core.modul.browser.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.zaltatro.fanxing.allinone.browser.BrowserDialog;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialog;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.core.modul.browser.helper.WebEventBridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A web page in a dialog over the activity: it loads the url given, takes the size and place of
 * its params (full screen when the bundle asks), and hands the page's commands that are
 * subscribed to (external.callFanxing with {cmd, jsonStr}) to its listeners.
 */
public class BrowserDialogImpl implements com.zaltatro.fanxing.allinone.watch.browser.dialog.BrowserDialog {

    private final Activity activity;
    /**
     * Read once from the bundle; when it is true, show ignores the params' size and place.
     */
    private final boolean fullScreen;
    /**
     * Each dispatch loops over a copy, so a listener that calls addListener during a callback does
     * not break the loop.
     */
    private final List<WebDialog.WebDialogListener> listeners = new ArrayList<WebDialog.WebDialogListener>();
    /**
     * Only page commands whose cmd is in this set reach listeners; others are dropped in
     * onPageCommand.
     */
    private final Set<Integer> subscribedCmds = new HashSet<Integer>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by show(params) or setParams; null means full screen.
     */
    private WebDialogParams params;
    private Dialog dialog;
    private FAWebView webView;
    /**
     * Stored as passed and used on the next show only if it has exactly four values.
     */
    private int[] padding;

    public BrowserDialogImpl(Activity activity, Bundle bundle) {
        this.activity = activity;
        // A missing bundle or key means not full screen.
        this.fullScreen = bundle != null && bundle.getBoolean(KEY_FULL_SCREEN, false);
    }

    /**
     * Returns false, and callers then do nothing, when the activity is gone or finishing;
     * otherwise the one dialog is reused across show and dismiss.
     */
    private boolean ensureDialog() {
        if (dialog != null) {
            return true;
        }
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        webView = new FAWebView(activity);
        // The name must match the page's external.callFanxing.
        webView.addJsInterface(new PageBridge(), "external");
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, android.view.KeyEvent event) {
                // Only the key-up of back is handled; returning false leaves the dialog's own back
                // handling to run.
                if (keyCode != android.view.KeyEvent.KEYCODE_BACK || event.getAction() != android.view.KeyEvent.ACTION_UP) {
                    return false;
                }
                // The first listener that returns true consumes the press; after that web history
                // is tried, so a page on its second url goes back instead of closing.
                for (WebDialog.WebDialogListener listener : new ArrayList<WebDialog.WebDialogListener>(listeners)) {
                    if (listener.handleBackPressed()) {
                        return true;
                    }
                }
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                for (WebDialog.WebDialogListener listener : new ArrayList<WebDialog.WebDialogListener>(listeners)) {
                    listener.onDismiss();
                }
            }
        });
        return true;
    }

    @Override
    public void loadUrl(String url) {
        // An empty url leaves the dialog unbuilt, and loading does not show it.
        if (TextUtils.isEmpty(url) || !ensureDialog()) {
            return;
        }
        webView.loadUrl(url);
        // Listeners hear the url as loading starts, not when the page finishes.
        for (WebDialog.WebDialogListener listener : new ArrayList<WebDialog.WebDialogListener>(listeners)) {
            listener.onUrl(url);
        }
    }

    @Override
    public void show(WebDialogParams params) {
        // Null keeps the earlier params, so show(null) acts like show().
        if (params != null) {
            this.params = params;
        }
        show();
    }

    @Override
    public void show() {
        // An already showing dialog is not re-laid out, so new params take effect only after
        // dismiss and show.
        if (!ensureDialog() || dialog.isShowing()) {
            return;
        }
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        if (fullScreen || params == null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            WindowManager.LayoutParams attrs = window.getAttributes();
            // Example: width 0, height 600 and gravity 0 give a full-width window, 600 px high, at
            // the bottom.
            attrs.width = params.width > 0 ? params.width : ViewGroup.LayoutParams.MATCH_PARENT;
            attrs.height = params.height > 0 ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            attrs.gravity = params.gravity != 0 ? params.gravity : Gravity.BOTTOM;
            attrs.x = params.offsetX;
            attrs.y = params.offsetY;
            // Android reads dimAmount from 0 (no dim) to 1 (opaque).
            attrs.dimAmount = params.overlay;
            window.setAttributes(attrs);
        }
        if (padding != null && padding.length == 4) {
            window.getDecorView().setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void release() {
        // Dismiss runs before the listeners are cleared, so they still get onDismiss.
        dismiss();
        listeners.clear();
        subscribedCmds.clear();
        if (webView != null) {
            // After this, loadUrl or show builds a new web view and dialog.
            webView.destroy();
            webView = null;
        }
        dialog = null;
    }

    /** left, top, right, bottom, as the dialog's padding. */
    @Override
    public void setPadding(int... padding) {
        this.padding = padding;
    }

    @Override
    public void addListener(WebDialog.WebDialogListener listener) {
        // A listener already in the list, by equals, is not added twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void setCallback(WebDialog.Callback callback) {
        addListener(callback);
    }

    @Override
    public void subscribeCmds(int... cmds) {
        if (cmds == null) {
            return;
        }
        for (int cmd : cmds) {
            // Repeats are harmless; the set is cleared only by release.
            subscribedCmds.add(cmd);
        }
    }

    @Override
    public Window getWindow() {
        // Null before the first build and after release.
        return dialog != null ? dialog.getWindow() : null;
    }

    @Override
    public WebEventBridge getBrowserDialog() {
        // This is the shared instance, not one tied to this dialog.
        return WebEventBridge.getInstance();
    }

    @Override
    public void setParams(WebDialogParams params) {
        this.params = params;
    }

    @Override
    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Example: {"cmd":5,"jsonStr":"{\"a\":1}"} gives cmd 5 and data parsed from the string. A
     * jsonStr that is already an object is used as is, and a missing jsonStr gives null data. A
     * missing cmd, or a jsonStr that is not JSON, drops the whole command.
     */
    private void onPageCommand(String json) {
        final int cmd;
        JSONObject data;
        try {
            JSONObject object = new JSONObject(json);
            cmd = object.getInt("cmd");
            data = object.optJSONObject("jsonStr");
            if (data == null && !TextUtils.isEmpty(object.optString("jsonStr"))) {
                data = new JSONObject(object.optString("jsonStr"));
            }
        } catch (JSONException e) {
            return;
        }
        if (!subscribedCmds.contains(cmd)) {
            return;
        }
        final JSONObject event = data;
        // The page's call comes in off the main thread; posting lets listeners touch views.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (WebDialog.WebDialogListener listener : new ArrayList<WebDialog.WebDialogListener>(listeners)) {
                    listener.onJsEvent(cmd, event);
                }
            }
        });
    }

    /** What the page calls: external.callFanxing(json). */
    private class PageBridge {
        /**
         * Without this annotation the method is not visible to the page on current Android
         * versions.
         */
        @JavascriptInterface
        public void callFanxing(String json) {
            if (!TextUtils.isEmpty(json)) {
                onPageCommand(json);
            }
        }
    }
}
