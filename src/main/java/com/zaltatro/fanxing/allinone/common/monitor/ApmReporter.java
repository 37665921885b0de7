/*
 * Adds nothing; the private constructor blocks instances, and callers use MonitorReporter's
 * report.
 */
package com.zaltatro.fanxing.allinone.common.monitor;

/**
 * 接口质量监控，同 {@link MonitorReporter}
 */
public class ApmReporter extends MonitorReporter {

    private ApmReporter() {
    }
}
