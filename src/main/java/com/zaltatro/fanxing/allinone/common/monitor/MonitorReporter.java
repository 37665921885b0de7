/*
 * The event name is the prefix plus the numeric type, so type 3 gives "fx_apm_3". A null error
 * code or message is sent as an empty string.
 */
package com.zaltatro.fanxing.allinone.common.monitor;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * 接口质量监控：一次请求的类型、是否成功（1/0）、耗时与错误，记为统计事件 fx_apm_类型
 */
public class MonitorReporter {

    public static final String EVENT_PREFIX = "fx_apm_";

    protected MonitorReporter() {
    }

    public static void report(int type, int success, long durationMs, Integer errorCode, String errorMsg) {
        StatisticsReporter.onEvent(EVENT_PREFIX + type, success, durationMs,
                errorCode == null ? "" : String.valueOf(errorCode), errorMsg == null ? "" : errorMsg);
    }
}
