package com.zaltatro.fanxing.allinone.watch.report.play;

/**
 * The source that the next play reports carry: set by the page that opens a player or a list.
 */
public class ReportEvent {

    private static String source = "";

    public static void setSource(String value) {
        source = value == null ? "" : value;
    }

    public static String getSource() {
        return source;
    }
}
