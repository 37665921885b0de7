package com.zaltatro.fanxing.allinone.watch.mainframe;

/**
 * The main frame was paused.
 */
public class MainFramePauseEvent {
}
