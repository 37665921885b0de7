package com.zaltatro.fanxing.modul.mainframe.download.event;

/**
 * Asks the main frame to hide the download float.
 */
public class DownloadFloatHideEvent {
}
