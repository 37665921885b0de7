/*
 * Null-tolerant helpers for posting to an Android Handler: each method does nothing when the
 * handler is null, and otherwise enqueues a message built from what plus the optional args and
 * object.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 给 Handler 发消息，handler 为 null 时忽略
 */
public class HandlerUtil {

    protected HandlerUtil() {
    }

    public static void sendMessage(Handler handler, int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public static void sendEmptyMessage(Handler handler, int what) {
        sendMessage(handler, what);
    }

    public static void sendMessage(Handler handler, int what, Object obj) {
        if (handler != null) {
            // Message.obtain takes a Message from the pool and sets its target to this handler.
            handler.sendMessage(Message.obtain(handler, what, obj));
        }
    }

    public static void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, what, arg1, arg2, obj));
        }
    }
}
