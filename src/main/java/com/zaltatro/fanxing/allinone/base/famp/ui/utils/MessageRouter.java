package com.zaltatro.fanxing.allinone.base.famp.ui.utils;

import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.famp.FampInstance;
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher;

/**
 * Sends a page's message on to the container ("CONTAINER_ID") or to one app. A routed message is
 * marked handled, so that a listener of this process that hears it come back leaves it alone.
 */
public class MessageRouter {

    public static final String KEY_HANDLED = "ipc_handled";

    public static boolean isHandled(Message msg) {
        return msg != null && msg.getData().getBoolean(KEY_HANDLED, false);
    }

    public static void dispatch(String targetId, Message msg) {
        if (msg == null || TextUtils.isEmpty(targetId)) {
            return;
        }
        msg.getData().putBoolean(KEY_HANDLED, true);
        if ("CONTAINER_ID".equals(targetId)) {
            FampServiceLauncher.getContainer().getIpcClient().sendMessage(msg);
            return;
        }
        FampInstance app = FampServiceLauncher.getContainer().getApp(targetId);
        if (app != null) {
            app.getMessenger().sendMessage(msg);
        }
    }
}
