package com.zaltatro.fanxing.modul.dynamics.helper;

import com.zaltatro.fanxing.modul.dynamics.report.ReportParams;

/**
 * Marks where a dynamic or a video upload was started from, for their reports (kept in ReportParams).
 */
public class DynamicRecordHelper {

    private DynamicRecordHelper() {
    }

    public static void markDynamicCreate(String pageSource) {
        ReportParams.setPageSource(pageSource);
    }

    public static void markVideoUpload(String entryType) {
        ReportParams.setEntryType(entryType);
    }
}
