package com.zaltatro.fanxing.allinone.common.tracker;

import com.zaltatro.fanxing.allinone.common.bi.BiReporter;

/** The BI event reporter under the tracker's name (see BiReporter). */
public class StatisticsTracker extends BiReporter {
}
