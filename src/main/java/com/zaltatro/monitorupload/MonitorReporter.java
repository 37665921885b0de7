package com.zaltatro.monitorupload;

/**
 * Sends what the monitor collected. The app's monitor config gives none (getReporter() is null),
 * so the type carries no members.
 */
public interface MonitorReporter {
}
