package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.apm.tracker.ApmTracker;

/**
 * The time and success rate of loading the vertical (big card) area's list: ApmTracker under the
 * name the category pages use.
 */
public class ApmVerticalAreaRecorder extends ApmTracker {
    public ApmVerticalAreaRecorder(ApmDataEnum timeEnum, ApmDataEnum rateEnum) {
        super(timeEnum, rateEnum);
    }
}
