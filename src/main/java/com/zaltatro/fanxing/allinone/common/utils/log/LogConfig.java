/*
 * Gives one shared instance through which Logger's output switch is turned on or off.
 */
package com.zaltatro.fanxing.allinone.common.utils.log;

import com.zaltatro.fanxing.allinone.common.base.Logger;

/**
 * 日志开关：打开后 Logger 输出调试日志。forceClosed 时不能打开。
 */
public class LogConfig {

    private static final LogConfig INSTANCE = new LogConfig();

    /** 正式包强制关闭日志 */
    private final boolean forceClosed = false;

    protected LogConfig() {
    }

    public static LogConfig getInstance() {
        return INSTANCE;
    }

    public boolean isForceClosed() {
        return forceClosed;
    }

    public void setEnabled(boolean enabled) {
        // The switch turns on only when enabled is true and forceClosed is false.
        Logger.setLogEnabled(enabled && !forceClosed);
    }

    public boolean isEnabled() {
        // Reads Logger's own state rather than a field here, so a switch changed elsewhere through
        // Logger shows up here too; the four aliases below return the same value.
        return Logger.isLogEnabled();
    }

    public boolean isLogEnabled() {
        return isEnabled();
    }

    public boolean isDebugEnabled() {
        return isEnabled();
    }

    public boolean isDebugMode() {
        return isEnabled();
    }

    public boolean isDeveloperMode() {
        return isEnabled();
    }
}
