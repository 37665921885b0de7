// Stand-in for the Bugly crash report SDK (com.tencent.bugly, not served by any registry): there is
// no report server; crashes and reported exceptions go to the log, after the app's crash callback.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {

    private static final String TAG = "CrashReport";

    private static volatile UserStrategy sStrategy;
    private static volatile String sUserId;
    private static volatile boolean sDevelopmentDevice;

    /**
     * Told when a crash is handled; what it returns is attached to the crash's log entry.
     */
    public static class CrashHandleCallback {
        public static final int CRASHTYPE_JAVA_CRASH = 0;
        public static final int CRASHTYPE_JAVA_CATCH = 1;
        public static final int CRASHTYPE_NATIVE = 2;

        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }

    public static class UserStrategy {
        private final Context context;
        private CrashHandleCallback crashHandleCallback;
        private String appChannel;
        private String appVersion;

        public UserStrategy(Context context) {
            this.context = context;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            crashHandleCallback = callback;
        }

        public void setAppChannel(String channel) {
            appChannel = channel;
        }

        public void setAppVersion(String version) {
            appVersion = version;
        }
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        sDevelopmentDevice = isDevelopmentDevice;
    }

    /**
     * Keeps the strategy and handles uncaught exceptions: the strategy's callback is told, the crash
     * is logged, and the handler that was there before takes it on.
     */
    public static synchronized void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        if (sStrategy != null) {
            return;
        }
        sStrategy = strategy == null ? new UserStrategy(context) : strategy;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handle(CrashHandleCallback.CRASHTYPE_JAVA_CRASH, e, t);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }

    public static void postCatchedException(Throwable e) {
        postCatchedException(e, Thread.currentThread());
    }

    public static void postCatchedException(Throwable e, Thread thread) {
        if (e != null) {
            handle(CrashHandleCallback.CRASHTYPE_JAVA_CATCH, e, thread);
        }
    }

    public static void postException(int category, String errorType, String errorMsg, String stack, Map<String, String> extraInfo) {
        Log.w(TAG, "exception " + category + " " + errorType + ": " + errorMsg
                + (extraInfo == null ? "" : " " + extraInfo) + " user=" + sUserId + "\n" + stack);
    }

    private static void handle(int type, Throwable e, Thread thread) {
        UserStrategy strategy = sStrategy;
        String stack = Log.getStackTraceString(e);
        Map<String, String> extra = null;
        if (strategy != null && strategy.crashHandleCallback != null) {
            try {
                extra = strategy.crashHandleCallback.onCrashHandleStart(type, e.getClass().getName(), e.getMessage(), stack);
            } catch (Throwable ignored) {
                // a failing callback does not stop the report
            }
        }
        Log.e(TAG, (type == CrashHandleCallback.CRASHTYPE_JAVA_CATCH ? "caught exception" : "crash")
                + " in " + (thread == null ? "?" : thread.getName()) + " user=" + sUserId
                + (extra == null ? "" : " " + extra) + "\n" + stack);
    }
}
