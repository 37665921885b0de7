/*
 * Sends room log lines under one tag: debug passes the tag to the logger as its own argument,
 * while info puts it in front of the message text.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.common.base.Logger;

/**
 * 直播间（横竖屏切换等）的日志，都打在同一个 tag 下。
 */
public class LiveRoomLogger {

    private static final String TAG = "LiveRoom";

    private LiveRoomLogger() {
    }

    public static void debug(String msg) {
        Logger.debug(TAG, msg);
    }

    public static void info(String msg) {
        Logger.info(TAG + ": " + msg);
    }
}
