package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * Posted when a followed star starts or ends a live show; the lists refresh their follow data.
 */
public class LiveStatusChangeEvent {
}
