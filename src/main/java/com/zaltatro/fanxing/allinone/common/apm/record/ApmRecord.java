/*
 * Subclass of ApmTracker whose only addition, addError, forwards to setError, so the type, step
 * and code are reported with the next end call and cleared by the next start.
 */
package com.zaltatro.fanxing.allinone.common.apm.record;

import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.apm.tracker.ApmTracker;

/**
 * 一次操作的耗时与成功率的另一个名字，与 ApmTracker 相同
 */
public class ApmRecord extends ApmTracker {

    public ApmRecord(ApmDataEnum timeEnum, ApmDataEnum rateEnum) {
        super(timeEnum, rateEnum);
    }

    public void addError(String errorType, String step, int code) {
        setError(errorType, step, code);
    }
}
