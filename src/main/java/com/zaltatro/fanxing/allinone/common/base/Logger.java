/*
 * Static wrapper over Android's Log. Every public method goes through print(priority, tag, msg,
 * throwable). While DEBUG is false, print drops VERBOSE, DEBUG and INFO; it always writes WARN and
 * ERROR through Log.println. Varargs overloads pass the message through format, and a trailing
 * Throwable argument adds a stack trace after a newline. The many short names are aliases of
 * debug, info, warn and error.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * 日志工具：调试与信息日志只在打开日志开关时输出，警告与错误总是输出
 */
public class Logger {

    /**
     * Used when no tag is given, and by tag() whenever a tag is null or empty.
     */
    private static final String DEFAULT_TAG = "fanxing";

    /** 日志开关，几个名字指同一个开关，由 setLogEnabled 一起修改 */
    public static volatile boolean DEBUG = false;
    /**
     * Only DEBUG is read by the getters and by print; the other three flags stay in step only when
     * changed through setLogEnabled or setEnabled.
     */
    public static volatile boolean isDebug = false;
    public static volatile boolean debugEnabled = false;
    public static volatile boolean enabled = false;

    protected Logger() {
    }

    /**
     * Writes all four flags, so code that reads any one of them sees the same value.
     */
    public static void setLogEnabled(boolean enable) {
        DEBUG = enable;
        isDebug = enable;
        debugEnabled = enable;
        enabled = enable;
    }

    public static void setEnabled(boolean enable) {
        setLogEnabled(enable);
    }

    public static boolean isLogEnabled() {
        return DEBUG;
    }

    public static boolean isEnabled() {
        return DEBUG;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static boolean isDebugEnabled() {
        return DEBUG;
    }

    /** 按格式拼接参数；格式不匹配时把参数接在后面 */
    static String format(String msg, Object... args) {
        // A null format logs the text null instead of throwing.
        if (msg == null) {
            msg = "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        // format("load %s", "a", ex) gives "load a", because String.format ignores extra
        // arguments. format("uid=%d", "x") throws IllegalFormatConversionException and falls back
        // to "uid=%d x".
        try {
            return String.format(Locale.getDefault(), msg, args);
        } catch (IllegalFormatException e) {
            StringBuilder sb = new StringBuilder(msg);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }

    private static Throwable lastThrowable(Object... args) {
        // Only the last argument is checked, so a Throwable in any other position is formatted as
        // text and prints no stack trace.
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }

    private static String tag(String tag) {
        return tag == null || tag.length() == 0 ? DEFAULT_TAG : tag;
    }

    private static void print(int priority, String tag, String msg, Throwable tr) {
        // Log.VERBOSE, DEBUG and INFO rank below Log.WARN, so those calls stop here while logging
        // is off, after their callers have already run format.
        if (priority < Log.WARN && !DEBUG) {
            return;
        }
        // A null msg prints as null both with and without a throwable, through String.valueOf or
        // string concatenation.
        String text = tr == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(tr);
        // tag() is applied here, so a null or empty tag and DEFAULT_TAG give the same output.
        Log.println(priority, tag(tag), text);
    }

    /* ---------------- debug ---------------- */

    public static void debug(String msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    /**
     * A call with two Strings and nothing more resolves to debug(tag, msg) instead, so only calls
     * with extra arguments are formatted.
     */
    public static void debug(String tag, String msg, Object... args) {
        print(Log.DEBUG, tag, format(msg, args), lastThrowable(args));
    }

    /**
     * debug("x", 1) lands here with the default tag, while debug("x", "y") resolves to debug(tag,
     * msg) and uses x as the tag.
     */
    public static void debug(String msg, Object... args) {
        print(Log.DEBUG, DEFAULT_TAG, format(msg, args), lastThrowable(args));
    }

    public static void debugFormat(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void debugError(String tag, String msg, Throwable tr) {
        // Unlike the varargs forms, msg is printed as given here and is not formatted.
        print(Log.DEBUG, tag, msg, tr);
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void df(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void b(String tag, String msg) {
        debug(tag, msg);
    }

    public static void print(String msg) {
        debug(msg);
    }

    public static void print(String tag, String msg) {
        debug(tag, msg);
    }

    public static void printf(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void logFormat(String msg, Object... args) {
        debug(DEFAULT_TAG, msg, args);
    }

    public static void logFormat(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void logMessage(String msg) {
        debug(msg);
    }

    public static void logTagged(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        debug(tag, msg);
    }

    public static void trace(String tag, String msg) {
        // trace, verbose and v all log at VERBOSE, so they switch off together with debug output.
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void verbose(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void v(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    /* ---------------- info ---------------- */

    public static void info(String msg) {
        print(Log.INFO, DEFAULT_TAG, msg, null);
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg, Object... args) {
        // Formats the message and picks up a trailing Throwable, as the debug varargs form does.
        print(Log.INFO, tag, format(msg, args), lastThrowable(args));
    }

    public static void infoFormat(String tag, String msg, Object... args) {
        info(tag, msg, args);
    }

    public static void i(String msg) {
        info(msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    /* ---------------- warn ---------------- */

    public static void warn(String msg) {
        print(Log.WARN, DEFAULT_TAG, msg, null);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Object... args) {
        // Formatted like the other varargs forms, but printed regardless of the DEBUG switch.
        print(Log.WARN, tag, format(msg, args), lastThrowable(args));
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void w(String tag, Throwable tr, Object... args) {
        // The args are ignored and the message is tr.toString(); a null tr prints an empty line
        // with no stack trace.
        print(Log.WARN, tag, tr == null ? "" : tr.toString(), tr);
    }

    /* ---------------- error ---------------- */

    public static void error(String msg) {
        print(Log.ERROR, DEFAULT_TAG, msg, null);
    }

    public static void error(String tag, Object msg) {
        // error(tag, x) with a non-String x lands here and logs String.valueOf(x); a String
        // argument resolves to error(tag, String) instead.
        print(Log.ERROR, tag, String.valueOf(msg), null);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Object... args) {
        print(Log.ERROR, tag, format(msg, args), lastThrowable(args));
    }

    public static void error(String tag, Throwable tr, Object... args) {
        // As with w(tag, tr, args), the extra arguments are never logged.
        print(Log.ERROR, tag, tr == null ? "" : tr.toString(), tr);
    }

    public static void errorFormat(String msg, Object... args) {
        // Passes the default tag explicitly, so msg is formatted with args as in error(tag, msg,
        // args).
        error(DEFAULT_TAG, msg, args);
    }

    public static void errorWithTag(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void e(String msg) {
        error(msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Object... args) {
        error(tag, msg, args);
    }

    public static void e(String msg, Object... args) {
        // e("a", "b") with exactly two Strings resolves to e(tag, msg) instead, with a as the tag.
        print(Log.ERROR, DEFAULT_TAG, format(msg, args), lastThrowable(args));
    }

    public static void logError(String msg, Throwable tr) {
        print(Log.ERROR, DEFAULT_TAG, msg, tr);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void logException(String tag, Throwable tr) {
        // A null tr prints an empty message at ERROR with no stack trace.
        print(Log.ERROR, tag, tr == null ? "" : tr.toString(), tr);
    }

    public static void printException(String msg, Throwable tr) {
        print(Log.ERROR, DEFAULT_TAG, msg, tr);
    }
}
