/*
 * Holds one web view in a dialog and shows the dialog only once a load finishes: loadUrl raises
 * showPending and loading, the page-finished callback clears loading and, if a show is still
 * pending, sizes and shows the window, and closePage or release clear both flags. Page calls
 * arrive on the web view's bridge thread, are parsed there and posted to the main thread before
 * any listener runs. Callback names the page sends are kept per cmd so JsBridge.callback can
 * answer later.
 */
package com.zaltatro.fanxing.allinone.watch.browser.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewClientWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 直播间的网页弹窗：loadUrl 后页面在后台加载，加载完才按 params 的大小和位置弹出。页面通过
 * external.callFanxing({cmd, jsonStr}) 发来的消息交给 {@link BrowserListener#onWebMessage}，
 * 其中登记过的消息号（addMessageCodes）还会作为 Message 交给 {@link BrowserListener#handleMessage}
 * 和宿主（{@link BrowserCallback}）；
 * 页面要求在新弹窗打开的地址（external.openUrl）交给 {@link BrowserListener#onOpenUrl}。
 */
public class WebDialog extends Dialog {

    private final FAWebView webView;
    private final WebContainer webContainer;
    private final JsBridge jsBridge;
    /**
     * Codes added by addMessageCodes; only page messages with these cmds go to handleMessage and
     * the host, all others reach onWebMessage alone.
     */
    private final Set<Integer> messageCodes = new HashSet<>();
    /** 页面随消息带来的回调函数名，按消息号记下，{@link JsBridge#callback} 用它回复 */
    private final Map<Integer, String> pageCallbacks = Collections.synchronizedMap(new HashMap<Integer, String>());
    /**
     * Bridge calls come in off the main thread, so listener calls are posted through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BrowserListener browserListener;
    private BrowserCallback browserCallback;
    private WebDialogParams params;
    /**
     * Set by the host and copied into arg1 of each subscribed Message; it is also passed along
     * when the live room mode is sent to the page.
     */
    private int requestCode;
    /**
     * True from loadUrl until the page finishes or closePage runs; only while it is true does a
     * finished page show the dialog.
     */
    private boolean showPending;
    private boolean loading;

    public static WebDialog create(Activity activity, boolean useCache) {
        return new WebDialog(activity, useCache);
    }

    private WebDialog(Activity activity, boolean useCache) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        webView = new FAWebView(activity);
        if (!useCache && webView.getSettings() != null) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        // The page reaches this object as the script global named external.
        webView.addJsInterface(new PageBridge(), "external");
        webView.setWebViewClient(new WebViewClientWrapper() {
            @Override
            public void onPageFinished(WebViewWrapper view, String url) {
                super.onPageFinished(view, url);
                loading = false;
                if (showPending) {
                    showPending = false;
                    showWithParams();
                }
            }
        });
        webContainer = new WebContainer();
        jsBridge = new JsBridge();
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (browserListener != null) {
                    browserListener.onDismiss();
                }
            }
        });
    }

    public void setBrowserListener(BrowserListener listener) {
        this.browserListener = listener;
    }

    public void setBrowserCallback(BrowserCallback callback) {
        this.browserCallback = callback;
    }

    /** 这些消息号的页面消息还会交给 BrowserListener.handleMessage */
    public void addMessageCodes(int[] codes) {
        if (codes == null) {
            return;
        }
        for (int code : codes) {
            messageCodes.add(code);
        }
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setParams(WebDialogParams params) {
        this.params = params;
    }

    /** 加载页面，加载完后弹出 */
    public void loadUrl(String url) {
        // An empty address leaves both flags untouched, so nothing will show.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        showPending = true;
        loading = true;
        webView.loadUrl(url);
    }

    public String getUrl() {
        String url = webView.getUrl();
        return url != null ? url : "";
    }

    public boolean isShowPending() {
        return showPending;
    }

    public boolean isLoading() {
        return loading;
    }

    public WebContainer getWebContainer() {
        return webContainer;
    }

    public JsBridge getJsBridge() {
        return jsBridge;
    }

    /** 直播间回到前台时页面继续，退到后台时页面暂停 */
    public void setActive(boolean active) {
        if (active) {
            webView.onResume();
        } else {
            webView.onPause();
        }
    }

    /** 关掉页面：停止加载，等着的弹出也取消 */
    public void closePage() {
        showPending = false;
        loading = false;
        // Flags are cleared before stopping, so a finish reported for the stopped load does not
        // show the dialog.
        webView.stopLoading();
    }

    public void release() {
        // The page is stopped first so no pending show can fire, then the dialog is closed and the
        // web view destroyed; the dialog cannot be used after this.
        closePage();
        dismiss();
        browserListener = null;
        browserCallback = null;
        webView.destroy();
    }

    private void showWithParams() {
        Activity activity = getOwnerActivity();
        // Skips the show while the owner activity is finishing; with no owner activity it shows
        // anyway.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (params != null) {
            // A non-positive size falls back: for example width 0 and height 600 gives a
            // full-width window 600 pixels tall, and gravity 0 places it at the bottom.
            attrs.width = params.width > 0 ? params.width : ViewGroup.LayoutParams.MATCH_PARENT;
            attrs.height = params.height > 0 ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            attrs.gravity = params.gravity != 0 ? params.gravity : Gravity.BOTTOM;
            attrs.x = params.offsetX;
            attrs.y = params.offsetY;
            attrs.dimAmount = params.overlay;
        } else {
            // Without params the window is full width, sized to its content and at the bottom;
            // offsets and dim stay as the window had them.
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attrs.gravity = Gravity.BOTTOM;
        }
        window.setAttributes(attrs);
    }

    private void onPageCommand(String json) {
        final int cmd;
        final JSONObject data;
        try {
            JSONObject object = new JSONObject(json);
            cmd = object.getInt("cmd");
            // The latest callback name for a cmd replaces any earlier one.
            if (!TextUtils.isEmpty(object.optString("callback"))) {
                pageCallbacks.put(cmd, object.optString("callback"));
            }
            // jsonStr may come as an object or as text holding an object; a jsonStr text of
            // {"a":1} is parsed into that object, and a missing one gives an empty object.
            JSONObject jsonStr = object.optJSONObject("jsonStr");
            if (jsonStr == null && !TextUtils.isEmpty(object.optString("jsonStr"))) {
                jsonStr = new JSONObject(object.optString("jsonStr"));
            }
            data = jsonStr != null ? jsonStr : new JSONObject();
        } catch (JSONException e) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Read on the main thread when the post runs; a release before then leaves it null
                // and the message is dropped.
                BrowserListener listener = browserListener;
                if (listener == null) {
                    return;
                }
                if (messageCodes.contains(cmd)) {
                    Message message = Message.obtain();
                    message.what = cmd;
                    message.arg1 = requestCode;
                    message.obj = data;
                    listener.handleMessage(message);
                    if (browserCallback != null) {
                        // The host gets its own copy of the Message, so the two sides never share
                        // one Message object.
                        browserCallback.handleMessage2(Message.obtain(message));
                    }
                }
                // Every parsed message, subscribed or not, ends up here after the handleMessage
                // step.
                listener.onWebMessage(cmd, data);
            }
        });
    }

    /** 页面调用的对象（external） */
    private class PageBridge {
        @JavascriptInterface
        public void callFanxing(String json) {
            if (!TextUtils.isEmpty(json)) {
                onPageCommand(json);
            }
        }

        @JavascriptInterface
        public void openUrl(final String url) {
            // Posted to the main thread; the listener is read when the post runs, so a released
            // dialog drops the address.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (browserListener != null) {
                        browserListener.onOpenUrl(url);
                    }
                }
            });
        }
    }

    /** 弹窗里的页面 */
    public class WebContainer {
        /** 正在显示的页面 */
        public FAWebView getCurrentPage() {
            return webView;
        }

        /** 页面的信息（地址等）：弹窗里的网页 */
        public FAWebView getPageInfo() {
            return webView;
        }

        /** 同一个页面：协议、域名和路径都相同（参数不计） */
        public boolean isSamePage(String url) {
            String current = webView.getUrl();
            if (TextUtils.isEmpty(current) || TextUtils.isEmpty(url)) {
                return false;
            }
            Uri a = Uri.parse(current);
            Uri b = Uri.parse(url);
            // Query and fragment are ignored, so two addresses that differ only in their query
            // count as the same page; an empty address on either side never matches.
            return TextUtils.equals(a.getScheme(), b.getScheme()) && TextUtils.equals(a.getHost(), b.getHost())
                    && TextUtils.equals(a.getPath(), b.getPath());
        }
    }

    /** 调用页面里的脚本方法 */
    public class JsBridge {
        /** 以请求码为参数调用页面的 method */
        public void callJs(int requestCode, String method) {
            if (!TextUtils.isEmpty(method)) {
                // Builds a call such as javascript:fn(3) for method fn and request code 3.
                webView.loadScript("javascript:" + method + "(" + requestCode + ")");
            }
        }

        /** 以 params（JSON 文本）为参数调用页面的 method；requestCode 说明是谁调的 */
        public void callJsWithParams(int requestCode, String method, String params) {
            if (!TextUtils.isEmpty(method)) {
                // Empty params become {}, so method fn with no params runs fn({}); params are
                // inserted as raw script text, so they must be valid JSON.
                webView.loadScript("javascript:" + method + "(" + (TextUtils.isEmpty(params) ? "{}" : params) + ")");
            }
        }

        /** 以 data（JSON 文本）回复页面为消息号 cmd 登记的回调；页面没登记时什么也不做 */
        public void callback(int cmd, String data) {
            // With no name stored for cmd the method is null, which callJsWithParams treats as
            // empty and skips.
            callJsWithParams(cmd, pageCallbacks.get(cmd), data);
        }

        /** 告诉页面直播间模式变了 */
        public void notifyLiveRoomMode(LiveRoomMode mode) {
            JSONObject object = new JSONObject();
            try {
                object.put("mode", mode != null ? mode.name() : LiveRoomMode.NORMAL.name());
            } catch (JSONException e) {
                return;
            }
            // The method text guards the call, so the script becomes window.onLiveRoomModeChange
            // && window.onLiveRoomModeChange({...}) and does nothing when the page has not defined
            // that function.
            callJsWithParams(requestCode, "window.onLiveRoomModeChange && window.onLiveRoomModeChange", object.toString());
        }
    }

    /** 弹窗里的页面交给外面的事；都有空的默认实现 */
    public abstract static class BrowserListener {
        public void handleMessage(Message message) {
        }

        public boolean isInBackground() {
            return false;
        }

        public void onOpenUrl(String url) {
        }

        public void onDismiss() {
        }

        public void onWebMessage(int businessSource, JSONObject jsonObject) {
        }
    }

    /** 弹窗所在的浏览器宿主 */
    public interface BrowserCallback extends com.zaltatro.fanxing.allinone.browser.BrowserCallback {
    }
}
