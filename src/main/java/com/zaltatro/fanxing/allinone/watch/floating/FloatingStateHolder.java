package com.zaltatro.fanxing.allinone.watch.floating;

/**
 * 悬浮窗是否开启的进程内状态，供不依赖 FloatingLiveManager 的页面读取。
 */
public class FloatingStateHolder {

    private static final FloatingStateHolder INSTANCE = new FloatingStateHolder();

    private volatile boolean floatingEnabled;

    public static FloatingStateHolder getInstance() {
        return INSTANCE;
    }

    private FloatingStateHolder() {
    }

    public void setFloatingEnabled(boolean enabled) {
        this.floatingEnabled = enabled;
    }

    public boolean isFloatingEnabled() {
        return floatingEnabled;
    }
}
