package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * The chat that a launch asked to open: enterChat keeps its connect id until the message tab
 * takes it with takePendingChat.
 */
public class ChatManager extends MessageFactory {
    private static String pendingConnectId;
    private static long pendingTargetId;

    public ChatManager(Activity activity) {
        super(activity);
    }

    public static void enterChat(String connectId, long targetId) {
        if (TextUtils.isEmpty(connectId)) {
            return;
        }
        pendingConnectId = connectId;
        pendingTargetId = targetId;
    }

    public static String takePendingChat() {
        String connectId = pendingConnectId;
        pendingConnectId = null;
        pendingTargetId = 0L;
        return connectId;
    }
}
