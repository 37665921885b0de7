/*
 * Adds a process-wide singleton to the restriction check that sums watch time in seconds. It adds
 * only positive values, taken from either text or a number, under the instance lock.
 */
package com.zaltatro.fanxing.allinone.common.constant;

/**
 * 登录后的受限模式检查（规则见 {@link RestrictionChecker}），并累计本次进程内的观看时长（秒），
 * 供受限模式的时长限制使用。
 */
public class LoginChecker extends RestrictionChecker {
    private static final LoginChecker INSTANCE = new LoginChecker();
    private long watchSeconds;

    protected LoginChecker() {
    }

    public static LoginChecker getInstance() {
        return INSTANCE;
    }

    /** duration 为秒数的十进制文本；无法解析或为负时忽略。 */
    public synchronized void recordDuration(String duration) {
        long value;
        try {
            // Null becomes an empty string, which fails to parse and is ignored; " 30 " trims to
            // 30 and adds 30 seconds.
            value = Long.parseLong(duration == null ? "" : duration.trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (value > 0) {
            watchSeconds += value;
        }
    }

    public synchronized void recordDuration(long seconds) {
        if (seconds > 0) {
            watchSeconds += seconds;
        }
    }
}
