package com.zaltatro.common.app.monitor;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;

/**
 * What the background monitor reports to: the app context, the host that owns hooking and leak
 * reports, and the exception handler. No app host is wired in, so a host that hooks nothing and
 * logs leaks, and a handler that handles nothing, are used.
 */
public final class MonitorManager {

    /** Side of the app the monitor talks to. */
    public interface Host {
        void reportLeak(boolean leaked, boolean isPage, String label);

        void setHookMode(boolean hookMode);

        boolean isHooked();

        boolean isHookDexSuccess();

        boolean isHookSoSuccess();

        boolean isHookSoLoaded();

        boolean isHookSoAvailable();

        boolean isHookSoAllSuccess();

        boolean loadHookDex(String fileName);

        void onHookDexCopied();

        /** Folder, ending with a separator, that databases are copied to. */
        String getDatabaseCopyDir();

        void setSwitch1024(boolean on);

        void setSwitch1025(boolean on);

        void setSwitch1026(boolean on);

        void setSwitch1027(boolean on);
    }

    /** Takes exception and proguard-mapping reports; true when handled. */
    public interface ExceptionHandler {
        boolean handleException(String type, String content);

        boolean handleProguard(String type, String content);
    }

    /** Nothing is hooked; leaks are only logged. */
    static class EmptyHost implements Host {
        @Override public void reportLeak(boolean leaked, boolean isPage, String label) {
            MonitorUtils.log("leak " + label + " page=" + isPage);
        }
        @Override public void setHookMode(boolean hookMode) { }
        @Override public boolean isHooked() { return false; }
        @Override public boolean isHookDexSuccess() { return false; }
        @Override public boolean isHookSoSuccess() { return false; }
        @Override public boolean isHookSoLoaded() { return false; }
        @Override public boolean isHookSoAvailable() { return false; }
        @Override public boolean isHookSoAllSuccess() { return false; }
        @Override public boolean loadHookDex(String fileName) { return false; }
        @Override public void onHookDexCopied() { }
        @Override public String getDatabaseCopyDir() {
            Context c = getInstance().getContext();
            return c == null ? "" : c.getFilesDir().getAbsolutePath() + "/monitor_db/";
        }
        @Override public void setSwitch1024(boolean on) { }
        @Override public void setSwitch1025(boolean on) { }
        @Override public void setSwitch1026(boolean on) { }
        @Override public void setSwitch1027(boolean on) { }
    }

    private static final MonitorManager INSTANCE = new MonitorManager();

    private final Host host = new EmptyHost();
    private final ExceptionHandler exceptionHandler = new ExceptionHandler() {
        @Override
        public boolean handleException(String type, String content) {
            return false;
        }

        @Override
        public boolean handleProguard(String type, String content) {
            return false;
        }
    };

    private MonitorManager() {
    }

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    /** The application context, or null before the app has set it up. */
    public Context getContext() {
        return AppContextHolder.getContext();
    }

    public Host getHost() {
        return host;
    }

    public ExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }
}
