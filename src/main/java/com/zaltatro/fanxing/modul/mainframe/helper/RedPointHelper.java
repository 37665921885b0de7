package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.message.redpoint.ChatConnectionHelper;

/**
 * The red dots of the discover page's channel tabs, one per channel name, kept in the app's
 * red-point store.
 */
public class RedPointHelper {
    static final String KEY_PREFIX = "discover_channel_";

    public static boolean hasRedPoint(String channelName) {
        return ChatConnectionHelper.getInstance().isUnread(KEY_PREFIX + channelName);
    }

    public static void clearRedPoint(String channelName) {
        ChatConnectionHelper.getInstance().markRead(KEY_PREFIX + channelName);
    }
}
