/*
 * Defines a web dialog that loads a URL, is shown with WebDialogParams for its size and position,
 * can be dismissed, and reports its events to added listeners.
 */
package com.zaltatro.fanxing.allinone.sdk.main.browser;

import android.os.Message;

import org.json.JSONObject;

/**
 * 网页弹窗接口
 */
public interface WebDialog {
    void loadUrl(String url);

    /**
     * 显示弹窗
     */
    void show(WebDialogParams params);

    /**
     * 关闭弹窗
     */
    void dismiss();

    /**
     * 设置弹窗space
     *
     * @param padding
     */
    void setPadding(int... padding);

    /**
     * 监听动作
     */
    void addListener(WebDialogListener listener);

    boolean canGoBack();

    boolean isShowing();

    /**
     * Every hook has an empty default, so subclasses override only the events they need;
     * handleBackPressed returns false unless overridden.
     */
    abstract class WebDialogListener {

        /**
         * url回调
         */
        public void onUrl(String url) {
        }

        /**
         * dismiss回调
         */
        public void onDismiss() {

        }

        /**
         * 处理返回键
         */
        public boolean handleBackPressed() {
            return false;
        }

        /**
         * onJsEvent
         */
        public void onJsEvent(int eventId, JSONObject object) {
        }

        /**
         * 弹窗消息回调
         */
        public void onMessage(Message msg) {
        }
    }

    /** A listener that also gets the dialog's messages. */
    abstract class Callback extends WebDialogListener {
    }
}
