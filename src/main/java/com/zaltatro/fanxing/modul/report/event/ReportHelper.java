package com.zaltatro.fanxing.modul.report.event;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.liveapi.livestart.StarLiveReport;

/**
 * Reports why a step failed: the statistics event, with the reason and a value as its parameters.
 */
public class ReportHelper implements StarLiveReport {
    private static final ReportHelper INSTANCE = new ReportHelper();

    private ReportHelper() {
    }

    public static ReportHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public void report(String reason, String eventId, int value) {
        StatisticsReporter.onEvent(eventId, reason, String.valueOf(value));
    }
}
