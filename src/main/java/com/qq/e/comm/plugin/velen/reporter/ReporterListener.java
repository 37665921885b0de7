package com.qq.e.comm.plugin.velen.reporter;

// Receives the velen module's events; dirName is the cache directory the event concerns, or null
public interface ReporterListener {
    void report(int eventId, String dirName);
}
