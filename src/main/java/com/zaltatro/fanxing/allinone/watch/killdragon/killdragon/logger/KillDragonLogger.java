/*
 * Static logging helpers for the game, written under the tag kill_dragon. record keeps a short
 * in-memory history, and flush writes it as one newline-joined message and then empties it. The
 * two throttled methods hold back repeats that come within 10 seconds. All output goes through
 * write, which logs only when AppConstants enables it and the message is not empty, and which
 * swallows any exception.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logger;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.log.LogUtil;

import java.util.LinkedList;
import java.util.Queue;

public class KillDragonLogger {

    private static final Queue<String> messageQueue = new LinkedList<>();

    public static void record(String message) {
        if (message == null) {
            return;
        }
        // The check runs before offer, so the queue holds at most 11 messages: at 11 it drops the
        // oldest to 10, then adds the new one.
        if (messageQueue.size() > 10) {
            messageQueue.poll();
        }
        messageQueue.offer(message);
    }

    public static void recordAndFlush(String message) {
        record(message);
        flush();
    }

    public static void flush() {
        StringBuilder sb = new StringBuilder();
        for (String s : messageQueue) {
            sb.append(s).append("\n");
        }
        write(sb.toString());
        // The history is cleared even when logging is off, so those messages are lost.
        messageQueue.clear();
    }

    public static void write(String message) {
        try {
            if (AppConstants.isKillDragonLogEnabled() && !TextUtils.isEmpty(message)) {
                LogUtil.e("kill_dragon", "KillDragonLogger", message);
            }
        } catch (Exception ignore) {
        }
    }

    private static long lastInterceptTime;

    public static void logIntercepted(String action) {
        long now = System.currentTimeMillis();
        // The time is updated on every call, even a silent one, so calls that keep coming less
        // than 10 s apart, e.g. at 0, 5, 10 and 15 s, log only the first.
        if (now - lastInterceptTime > 1000 * 10) {
            write("kill dragon is in game, but intercept. " + action);
        }
        lastInterceptTime = now;
    }

    private static long lastErrorTime;

    /**
     * Same throttling as logIntercepted, with its own timestamp so the two do not silence each
     * other.
     */
    public static void logError(String action) {
        long now = System.currentTimeMillis();
        if (now - lastErrorTime > 1000 * 10) {
            write("kill dragon is in game, but had sth wrong. " + action);
        }
        lastErrorTime = now;
    }

}
