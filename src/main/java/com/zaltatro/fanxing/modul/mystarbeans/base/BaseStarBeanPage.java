/*
 * Base for one part of a page. It lends its host Activity as context and forwards messages to that
 * host until onDestroy. After onDestroy it refuses every message.
 */
package com.zaltatro.fanxing.modul.mystarbeans.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * 星豆收益页里的一块功能：持有宿主 Activity，跟随它销毁，消息交给宿主（宿主实现 Handler.Callback 时）。
 */
public class BaseStarBeanPage {
    private final Activity activity;
    private boolean destroyed;

    public BaseStarBeanPage(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public static Message obtainMessage(int what) {
        return MessageFactory.obtainMessage(what);
    }

    /** Hands the message to the host page; dropped once destroyed or when the host takes none. */
    public boolean handleMessage(Message msg) {
        // Returns false for a null message, after onDestroy, or when the host is not a
        // Handler.Callback. Otherwise it returns the host's own answer.
        if (msg == null || destroyed || !(activity instanceof Handler.Callback)) {
            return false;
        }
        return ((Handler.Callback) activity).handleMessage(msg);
    }

    public void onDestroy() {
        destroyed = true;
    }
}
