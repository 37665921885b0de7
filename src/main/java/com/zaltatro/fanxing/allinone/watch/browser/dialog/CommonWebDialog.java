/*
 * Wraps a WebDialog for pages outside a room, turning its listener calls into
 * WebDialogListenerAdapter calls and its back key into a question to Callback. The constructor
 * wires both once, and the wired code reads the listener and callback fields at call time, so they
 * can be set later. Subscribe codes and set params before loadUrl, since the dialog pops up once
 * the page finishes loading.
 */
package com.zaltatro.fanxing.allinone.watch.browser.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogListener;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;

import org.json.JSONObject;

/**
 * 直播间外的通用网页弹窗：页面在 {@link WebDialog} 里加载，加载完弹出。订阅过的消息号
 * （subscribeCmds）交给 WebDialogListener 的 onMessage 和 onEvent，页面要求打开的新地址交给
 * onLoadUrl；shouldIntercept 为 true 时页面消息一概不处理。返回键先问 {@link Callback}，
 * 它返回 true 时弹窗不自己关闭。
 */
public class CommonWebDialog implements DialogInterface {

    /** 宿主：弹窗要关闭时先问它 */
    public interface Callback {
        /** @return true 由宿主负责关闭，弹窗不自己关闭 */
        default boolean onCloseRequested() {
            // By default this follows canClose: canClose returning true, the default, gives false
            // here and the dialog closes itself; an implementer returning false from canClose
            // keeps it open.
            return !canClose();
        }

        /** The same question put the other way: true lets the dialog close itself. */
        default boolean canClose() {
            return true;
        }
    }

    private final WebDialog webDialog;
    private final boolean halfScreen;
    private WebDialogListener.WebDialogListenerAdapter listener;
    private Callback callback;

    /**
     * @param halfScreen              没有 params 时弹窗占屏幕下半部分
     * @param autoResizeUnderKeyboard 软键盘弹出时弹窗缩到键盘上方
     */
    public static CommonWebDialog create(Activity activity, boolean halfScreen, boolean autoResizeUnderKeyboard) {
        return new CommonWebDialog(activity, halfScreen, autoResizeUnderKeyboard);
    }

    private CommonWebDialog(Activity activity, boolean halfScreen, boolean autoResizeUnderKeyboard) {
        this.halfScreen = halfScreen;
        // Caching stays on here, unlike a WebDialog created with false, which turns the web view's
        // cache off.
        webDialog = WebDialog.create(activity, true);
        webDialog.setOwnerActivity(activity);
        Window window = webDialog.getWindow();
        if (window != null && autoResizeUnderKeyboard) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        webDialog.setBrowserListener(new WebDialog.BrowserListener() {
            @Override
            public void handleMessage(Message message) {
                // Reads the field into a local so the null check and both calls use the same
                // adapter.
                WebDialogListener.WebDialogListenerAdapter l = listener;
                if (l == null || l.shouldIntercept()) {
                    return;
                }
                l.onMessage(message);
                // The data is always a JSONObject: WebDialog puts an empty object there when the
                // page sent none.
                l.onEvent(message.what, (JSONObject) message.obj);
            }

            @Override
            public void onOpenUrl(String url) {
                if (listener != null) {
                    listener.onLoadUrl(url);
                }
            }

            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        webDialog.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up of back is checked; returning true consumes it so the dialog's
                // own back handling, which cancels it, never runs, while false lets it close as
                // usual.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && callback != null && callback.onCloseRequested();
            }
        });
    }

    /** 这些消息号的页面消息交给 listener 的 onMessage 和 onEvent */
    public void subscribeCmds(int... cmds) {
        webDialog.addMessageCodes(cmds);
    }

    public void setWebDialogListener(WebDialogListener.WebDialogListenerAdapter listener) {
        this.listener = listener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setParams(WebDialogParams params) {
        // With no params a half-screen dialog gets the default params; otherwise null passes
        // through and WebDialog falls back to full width, content height, at the bottom.
        if (params == null && halfScreen) {
            params = WebDialogParams.getDefaultParams(webDialog.getContext(), false);
        }
        webDialog.setParams(params);
    }

    /** 加载页面，加载完后弹出 */
    public void loadUrl(String url) {
        webDialog.loadUrl(url);
    }

    public boolean isShowing() {
        return webDialog.isShowing();
    }

    /** 页面还在加载、等着弹出 */
    public boolean isOpening() {
        return webDialog.isShowPending();
    }

    /** 弹窗的根视图（页面在它下面） */
    public View getContentView() {
        Window window = webDialog.getWindow();
        return window != null ? (ViewGroup) window.getDecorView() : null;
    }

    /** 回复页面登记的回调 */
    public WebDialog.JsBridge getJsCallback() {
        return webDialog.getJsBridge();
    }

    /** 关闭弹窗并释放页面，之后不能再用 */
    public void release() {
        // Cleared first, so the host adapter hears no onDismiss for the close that release causes.
        listener = null;
        callback = null;
        webDialog.release();
    }

    @Override
    public void cancel() {
        webDialog.cancel();
    }

    @Override
    public void dismiss() {
        webDialog.dismiss();
    }
}
