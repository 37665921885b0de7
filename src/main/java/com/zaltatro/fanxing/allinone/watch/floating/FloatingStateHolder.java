/*
 * A process-wide singleton that holds one flag. The private constructor keeps INSTANCE the only
 * instance.
 */
package com.zaltatro.fanxing.allinone.watch.floating;

/**
 * 悬浮窗是否开启的进程内状态（FloatingLiveManager 开关悬浮窗时写入）。
 */
public class FloatingStateHolder {

    private static final FloatingStateHolder INSTANCE = new FloatingStateHolder();

    /**
     * volatile makes a write on one thread visible to reads on any other thread.
     */
    private volatile boolean floatingEnabled;

    public static FloatingStateHolder getInstance() {
        return INSTANCE;
    }

    private FloatingStateHolder() {
    }

    public void setFloatingEnabled(boolean enabled) {
        this.floatingEnabled = enabled;
    }
}
