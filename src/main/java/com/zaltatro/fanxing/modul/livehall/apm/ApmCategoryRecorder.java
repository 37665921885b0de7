package com.zaltatro.fanxing.modul.livehall.apm;

import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.apm.tracker.ApmTracker;

/**
 * The time and success rate of loading a category's list (ApmTracker under the name the category
 * pages use), keyed by the category id.
 */
public class ApmCategoryRecorder extends ApmTracker {
    public ApmCategoryRecorder(ApmDataEnum timeEnum, ApmDataEnum rateEnum) {
        super(timeEnum, rateEnum);
    }
}
