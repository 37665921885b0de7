/*
 * report only writes a trace line, which TraceLog drops unless debug logging is on. reportError
 * first calls Logger.error with the category as a prefix, then writes the same trace line.
 */
package com.zaltatro.fanxing.allinone.common.log;

import com.zaltatro.fanxing.allinone.common.base.Logger;

/**
 * 分类上报日志：记进追踪日志，错误另打到 Logger
 */
public class LogReporter {

    private LogReporter() {
    }

    public static void report(String category, String tag, String message) {
        TraceLog.write(category, tag, message);
    }

    public static void reportError(String category, String tag, String message) {
        Logger.error(tag, category + ": " + message);
        TraceLog.write(category, tag, message);
    }
}
