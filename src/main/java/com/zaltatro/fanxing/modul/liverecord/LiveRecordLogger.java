package com.zaltatro.fanxing.modul.liverecord;

/** Where the live record delegates write their log lines. */
public interface LiveRecordLogger {
    void logWithTag(String tag, String msg);
}
