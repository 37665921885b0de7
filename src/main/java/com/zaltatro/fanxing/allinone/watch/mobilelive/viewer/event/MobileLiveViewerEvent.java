package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * The viewer left a mobile room in which his follows may have changed; the lists refresh.
 */
public class MobileLiveViewerEvent {
}
