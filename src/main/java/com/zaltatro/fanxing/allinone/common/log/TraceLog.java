/*
 * write is the single sink: it checks the debug switch, appends to a bounded in-memory list and
 * echoes to Logger.debug. mark and trace add a line with the milliseconds since initTime.
 * onColdStartEnd fixes the cost on the same clock, and report prints it. init restarts the clock
 * and clears the cost; before init, times count from class loading.
 */
package com.zaltatro.fanxing.allinone.common.log;

import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.common.base.Logger;

import java.util.LinkedList;

/**
 * 分类的追踪日志：打开日志开关时按“分类 标签 内容”记下最近的 MAX_LINES 行，并打到 Logger；
 * mark / trace 记下带启动后时间的节点，冷启动结束时 report 输出冷启动耗时。
 */
public class TraceLog {

    public static final int MAX_LINES = 1000;
    private static final LinkedList<String> LINES = new LinkedList<>();
    /**
     * elapsedRealtime is monotonic, so wall-clock changes do not skew the measured times.
     */
    private static long initTime = SystemClock.elapsedRealtime();
    /**
     * -1 means the cold start has not ended, and report prints nothing in that case.
     */
    private static long coldStartCost = -1;

    protected TraceLog() {
    }

    public static boolean isEnabled() {
        return Logger.isDebug();
    }

    public static void init() {
        initTime = SystemClock.elapsedRealtime();
        coldStartCost = -1;
    }

    public static void write(String category, String tag, String message) {
        if (!isEnabled()) {
            return;
        }
        String line = category + " " + tag + " " + message;
        // LinkedList is not thread-safe, so the lock guards writes that come from any thread.
        synchronized (LINES) {
            LINES.addLast(line);
            // Once the list passes MAX_LINES, the oldest line is dropped. Example: the 1001st line
            // removes the first.
            while (LINES.size() > MAX_LINES) {
                LINES.removeFirst();
            }
        }
        Logger.debug(category, tag + ": " + message);
    }

    /** 记下一个节点及其距 init 的毫秒数 */
    public static void mark(String node) {
        // Example: mark("home") 350 ms after init writes "trace mark home @350ms".
        write("trace", "mark", node + " @" + (SystemClock.elapsedRealtime() - initTime) + "ms");
    }

    public static void trace(String node) {
        mark(node);
    }

    public static void onColdStartEnd() {
        coldStartCost = SystemClock.elapsedRealtime() - initTime;
        mark("cold start end");
    }

    /** 输出冷启动耗时（没有结束时不输出） */
    public static void report() {
        if (coldStartCost >= 0) {
            Logger.info("TraceLog", "cold start cost " + coldStartCost + "ms");
        }
    }
}
