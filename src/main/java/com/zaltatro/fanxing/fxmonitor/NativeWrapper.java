/*
 * Bridges the monitor to the fx-monitor native library. The controller calls setHandler,
 * loadLibrary and init in that order. init runs only if the library loaded, passes device, process
 * and package details to nativeInitMonitor, then starts ANR collection with the config values.
 * Only when both calls return 0 does it mark itself initialized and post MSG_BACKTRACE_MONITOR.
 * Native code calls traceCallback with a trace file path, which records an ANR unless the check
 * rejects it and hands the file to TraceFileHandler in either case.
 */
package com.zaltatro.fanxing.fxmonitor;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;

class NativeWrapper {
    private static final NativeWrapper instance = new NativeWrapper();

    private boolean crashEnabled;
    private boolean anrCheckEnabled;
    private boolean initialized = false;
    private boolean libraryLoaded = false;
    /**
     * Time passed to MonitorUtils.isAnr in traceCallback: 15000 ms with shortTimeout, 30000 ms
     * without it, and 15000 ms until init sets it.
     */
    private long anrTimeoutMs = 15_000L;
    private Handler callbackHandler;

    private NativeWrapper() {
    }

    static NativeWrapper getInstance() {
        return instance;
    }

    void setHandler(Handler handler) {
        callbackHandler = handler;
    }

    void loadLibrary() {
        try {
            System.loadLibrary("fx-monitor");
            libraryLoaded = true;
            MonitorContext.log("NativeHandler System.loadLibrary fx-monitor success");
        } catch (Throwable throwable) {
            MonitorContext.log("NativeHandler System.loadLibrary fx-monitor failed" + throwable);
        }
    }

    void init(MonitorConfig config) {
        if (!libraryLoaded) return;
        Context context = MonitorContext.getContext();
        // These fields are set before any native call, so they keep the config values even when
        // native init fails.
        crashEnabled = config.crashMonitorEnabled;
        anrCheckEnabled = config.anrEnabled;
        anrTimeoutMs = config.shortTimeout ? 15_000L : 30_000L;
        try {
            // Any Throwable from the native calls, such as a missing native method, is caught
            // below and leaves initialized false.
            boolean success = 0 == nativeInitMonitor(
                    Build.VERSION.SDK_INT,
                    Build.VERSION.RELEASE,
                    MonitorUtils.getProcessName(),
                    Build.MANUFACTURER,
                    Build.BRAND,
                    MonitorUtils.getModel(),
                    Build.FINGERPRINT,
                    MonitorContext.getPackageName(),
                    MonitorUtils.getChannelName(context),
                    context.getApplicationInfo().nativeLibraryDir,
                    SampleIdProvider.getSampleIds());
            if (!success) {
                MonitorContext.log("NativeHandler nativeInitMonitor failed");
                return;
            }
            int start = nativeStartANRMonitor(
                    config.crashMonitorEnabled,
                    config.shortTimeout,
                    config.dumpLevel,
                    config.sampleCount,
                    config.reportLimit,
                    config.javaStackEnabled,
                    config.threadDumpEnabled
            );
            if (start != 0) {
                MonitorContext.log("NativeHandler nativeStartANRMonitor failed");
                return;
            }
            initialized = true;
            MonitorContext.log("NativeHandler init success");
        } catch (Throwable throwable) {
            MonitorContext.log("NativeHandler init failed " + throwable);
        }
        // This sits outside the try so that the start message is sent only after full success. On
        // any failure the controller gets no notice, and no file observer is started.
        if (initialized && callbackHandler != null) {
            callbackHandler.obtainMessage(MonitorController.MSG_BACKTRACE_MONITOR).sendToTarget();
        }
    }

    /**
     * 通知 native 层 java 发生崩溃
     */
    void notifyJavaCrashed() {
        // Does nothing when native init failed or crash monitoring was off, so no native call is
        // made unless the library loaded and init succeeded.
        if (!initialized || !crashEnabled) return;
        nativeNotifyJavaCrashed();
    }

    /**
     * called by jni
     */
    private static void crashCallback(
            String logPath,
            String siginfo,
            boolean nativeCrashed,
            boolean fatalCrashed,
            String crashTraceInfo) {
        //no implement
    }

    /**
     * called by jni
     */
    private static void traceCallback(String path, String traceId) {
        if (TextUtils.isEmpty(path)) return;
        MonitorContext.log("NativeHandler traceCallback log path: " + path + " on thread: " + Thread.currentThread());
        // With the check off, every non-empty path counts as an ANR. With it on, a failed isAnr
        // check skips the report, but the trace file is still handled.
        if (getInstance().anrCheckEnabled) {
            if (!MonitorUtils.isAnr(MonitorContext.getContext(), getInstance().anrTimeoutMs)) {
                MonitorContext.log("NativeHandler traceCallback is not an anr, return");
                TraceFileHandler.getInstance().handle(new File(path));
                return;
            }
        }
        MonitorReporter.getInstance().reportAnr();
        MonitorContext.log("NativeHandler traceCallback onANRCaught");
        TraceFileHandler.getInstance().handle(new File(path));
    }

    /**
     * 初始化 native 监控，返回 0 表示成功
     */
    private static native int nativeInitMonitor(
            int sdk_int,
            String androidVersion,
            String processName,
            String manufacturer,
            String brand,
            String androidModel,
            String androidFingerprint,
            String packageName,
            String channelName,
            String libPath,
            String sampleIds
    );

    /**
     * java 捕获crash 回调 native
     */
    private static native void nativeNotifyJavaCrashed();

    /**
     * 启动 anr 采集
     */
    private static native int nativeStartANRMonitor(
            boolean crashMonitorEnabled,
            boolean shortTimeout,
            int dumpLevel,
            int sampleCount,
            int reportLimit,
            boolean javaStackEnabled,
            boolean threadDumpEnabled
    );
}
