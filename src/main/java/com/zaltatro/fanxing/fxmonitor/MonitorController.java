/*
 * Runs the monitor on its own HandlerThread named FX_Monitor, where MonitorHandler routes every
 * message. configure must come before startMonitor. startMonitor then creates the thread and
 * handler, installs the crash hook, and either starts the native monitor or posts MSG_JAVA_MONITOR
 * to fall back on the /data/anr file observer. Two seconds later, MSG_MONITOR_PENDING asks the
 * reporter to deliver recorded exceptions. A crash stops the observer and notifies native code,
 * while MSG_ANR and MSG_NATIVE both lead to reportAnr.
 */
package com.zaltatro.fanxing.fxmonitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

class MonitorController {

    private HandlerThread thread = null;
    private Handler handler = null;

    private TraceWatcher watcher;

    private MonitorBuilder builder;

    private static final class InstanceHolder {
        private static final MonitorController instance = new MonitorController();
    }

    private MonitorController() {

    }

    static MonitorController getInstance() {
        return InstanceHolder.instance;
    }

    void configure(MonitorBuilder builder) {
        this.builder = builder;
        // init keeps the first provider it receives, but the listener is replaced on every
        // configure.
        MonitorContext.init(builder.provider);
        MonitorContext.getInstance().setListener(builder.listener);
    }

    static final int MSG_JAVA_MONITOR = 1;
    static final int MSG_ANR = 2;
    static final int MSG_MONITOR_PENDING = 3;
    static final int MSG_NATIVE = 6;
    static final int MSG_CRASH = 7;
    static final int MSG_BACKTRACE_MONITOR = 8;

    boolean isRunning() {
        // True only from startMonitor until the thread ends. When startMonitor returns early
        // because crash monitoring is disabled, this stays false.
        return null != thread && thread.isAlive();
    }

    void startMonitor() {
        if (null == builder) {
            throw new IllegalStateException("should invoke configWithBuilder() before startMonitor()");
        }
        if (!builder.isEnabled()) {
            return;
        }
        // create
        thread = new HandlerThread("FX_Monitor");
        thread.start();
        // The handler is built on the new thread's looper, so all message handling below runs
        // there and not on the main thread.
        handler = new MonitorHandler(thread.getLooper());
        // install
        CrashHandler.getInstance().install(handler);
        // The native path sends MSG_BACKTRACE_MONITOR itself once native init succeeds. If the
        // library fails to load, neither native monitoring nor the file observer is started.
        if (MonitorUtils.isNativeSupported()) {
            NativeWrapper.getInstance().setHandler(handler);
            NativeWrapper.getInstance().loadLibrary();
            NativeWrapper.getInstance().init(builder.config);
        } else {
            handler.obtainMessage(MSG_JAVA_MONITOR).sendToTarget();
        }
        handler.sendEmptyMessageDelayed(MSG_MONITOR_PENDING, 2_000L);
    }

    private void startFileObserver() {
        // The watcher is created once and reused, so repeated MSG_JAVA_MONITOR messages only
        // restart watching.
        if (null == watcher) {
            watcher = new AnrTraceFileObserver("/data/anr/", handler, builder.config);
        }
        boolean ret = watcher.start();
        if (ret && null != handler) {
            handler.obtainMessage(MSG_BACKTRACE_MONITOR).sendToTarget();
        }
        MonitorContext.log(ret ? "startFileObserver success" : "startFileObserver fail");
    }

    private void stopFileObserver() {
        if (null == watcher) {
            return;
        }
        watcher.stop();
    }

    private class MonitorHandler extends Handler {
        public MonitorHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_JAVA_MONITOR:
                    startFileObserver();
                    break;
                case MSG_ANR:
                    MonitorReporter.getInstance().reportAnr();
                    break;
                case MSG_CRASH:
                    MonitorContext.log("JavaCrashHandler crash caught at fxmonitor");
                    stopFileObserver();
                    NativeWrapper.getInstance().notifyJavaCrashed();
                    break;
                case MSG_NATIVE:
                    MonitorReporter.getInstance().reportAnr();
                    break;
                case MSG_MONITOR_PENDING:
                    MonitorReporter.getInstance().reportPending();
                    break;
                case MSG_BACKTRACE_MONITOR:
                    // 监控启动成功后通知
                    MonitorReporter.getInstance().reportJavaCrash();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
