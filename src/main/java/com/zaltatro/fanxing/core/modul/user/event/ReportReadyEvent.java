package com.zaltatro.fanxing.core.modul.user.event;

/**
 * The device reports may start.
 */
public class ReportReadyEvent {
}
