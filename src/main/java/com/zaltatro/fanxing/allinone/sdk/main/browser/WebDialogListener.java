/*
 * Declares no methods of its own. Its nested adapter supplies empty defaults for dismiss, event,
 * message and URL-load notifications, so a caller overrides only the ones it needs.
 * shouldIntercept defaults to false, so H5 messages are handled unless a subclass opts out.
 */
package com.zaltatro.fanxing.allinone.sdk.main.browser;

import android.os.Message;

import org.json.JSONObject;

/**
 * 对外接口
 */

public interface WebDialogListener {

    /**
     * A class nested in an interface is implicitly static, so it can be subclassed without an
     * enclosing instance.
     */
    public abstract class WebDialogListenerAdapter {

        /**
         * dialog dismiss
         */
        public void onDismiss() {

        }

        /**
         * @param eventId
         * @param jsonObject
         */
        public void onEvent(int eventId, JSONObject jsonObject) {

        }

        /**
         * @param message 已经拼装好的message
         */
        public void onMessage(Message message) {

        }

        /**
         * 加载url
         */
        public void onLoadUrl(String url) {

        }

        /**
         * 返回是否需要拦截H5的所有交互方法
         *
         * @return true,不处理H5传递过来的任何message;false,处理H5传递过来的所有message
         */
        public boolean shouldIntercept() {
            return false;
        }

    }

}
