package com.zaltatro.fanxing.allinone.watch.minigame.slotmachine.webrtc;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.zaltatro.fanxing.allinone.browser.BrowserEventListener;
import com.zaltatro.fanxing.allinone.browser.h5.H5Bridge;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;

import org.json.JSONObject;

/**
 * The web container of a game page: a web view in the page's container that loads the game's H5
 * address. The page's commands (the browser's "external.callFanxing" JSON: cmd, callback,
 * jsonStr) reach the event listener as an {@link H5Bridge}; the close command (158) goes to the
 * page as message 1. The slot machine page's web delegate is the same container.
 */
public class GameWebDelegate extends MessageFactory {
    static final int CMD_CLOSE = 158;

    /** The page that hosts the container: it receives the container's messages. */
    public interface MessageHost extends Handler.Callback {
        void onWebMessage(Message msg);
    }

    private final MessageHost host;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BrowserEventListener eventListener;
    private FAWebView webView;
    private boolean embedded;

    public GameWebDelegate(Activity activity, MessageHost host) {
        super(activity);
        this.host = host;
    }

    /** An embedded container lets the page under it show through. */
    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public void setEventListener(BrowserEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void attachContainer(View container) {
        attachView(container);
    }

    /** Puts the web view into the container. */
    @Override
    public void attachView(View container) {
        super.attachView(container);
        if (!(container instanceof ViewGroup)) {
            return;
        }
        webView = new FAWebView(getActivity());
        if (embedded) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJsInterface(new External(), "external");
        ((ViewGroup) container).addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void loadUrl(String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            if (eventListener != null) {
                eventListener.loadUrl(url);
            }
        }
    }

    /** Hands a page command on: close to the host, every command to the event listener. */
    void onCommand(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        H5Bridge bridge = new H5Bridge();
        try {
            JSONObject object = new JSONObject(json);
            bridge.setCmd(object.getInt("cmd"));
            bridge.setCallback(object.optString("callback"));
            JSONObject data = object.optJSONObject("jsonStr");
            if (data == null && !TextUtils.isEmpty(object.optString("jsonStr"))) {
                data = new JSONObject(object.optString("jsonStr"));
            }
            bridge.setJsonStr(data);
        } catch (Exception e) {
            return;
        }
        if (bridge.getCmd() == CMD_CLOSE) {
            sendToHost(obtain(1));
        }
        if (eventListener != null) {
            eventListener.setH5Bridge(bridge);
        }
    }

    /** Hands a message to the page that hosts the container. */
    protected void sendToHost(Message msg) {
        if (host != null) {
            host.onWebMessage(msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventListener != null) {
            eventListener.onDestroy();
        }
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    public class External {
        @JavascriptInterface
        public void callFanxing(final String json) {
            // The web view calls in on its own thread; the commands touch the page's views.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isHostInvalid()) {
                        onCommand(json);
                    }
                }
            });
        }
    }
}
