/*
 * Subclass of ApmTracker whose only addition, setErrorInfo, forwards to setError; the error values
 * are cleared by the next start and reported by end.
 */
package com.zaltatro.fanxing.allinone.common.apm.report;

import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.apm.tracker.ApmTracker;

/**
 * 一次操作的耗时与成功率的另一个名字，与 ApmTracker 相同
 */
public class ApmReporter extends ApmTracker {

    public ApmReporter(ApmDataEnum timeEnum, ApmDataEnum rateEnum) {
        super(timeEnum, rateEnum);
    }

    public void setErrorInfo(String errorType, String step, int code) {
        setError(errorType, step, code);
    }
}
