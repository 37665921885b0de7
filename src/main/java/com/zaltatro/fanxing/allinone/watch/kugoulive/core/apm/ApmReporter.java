package com.zaltatro.fanxing.allinone.watch.kugoulive.core.apm;

import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;

/**
 * Reports a failed operation of the live pages: a running timer is dropped, so no duration is
 * reported, and the failure goes out through the rate metric with the page's tab.
 */
public class ApmReporter {

    private ApmReporter() {
    }

    public static void reportFail(ApmDataEnum timeEnum, ApmDataEnum rateEnum, String errorType, int errorCode, String tab) {
        if (timeEnum != null && timeEnum.isRunning()) {
            timeEnum.remove();
        }
        if (rateEnum != null) {
            rateEnum.startRate(false);
            rateEnum.addParams("tab", tab);
            rateEnum.addError(errorType, "01", errorCode);
            rateEnum.end();
        }
    }
}
