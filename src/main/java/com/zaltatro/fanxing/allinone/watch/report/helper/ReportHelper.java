package com.zaltatro.fanxing.allinone.watch.report.helper;

/**
 * The song report's flag: whether the song now chosen counts for the report. The song search
 * dialog clears it when a song is chosen from the search.
 */
public class ReportHelper {

    private static boolean reportFlag = true;

    private ReportHelper() {
    }

    public static void setReportFlag(boolean flag) {
        reportFlag = flag;
    }
}
