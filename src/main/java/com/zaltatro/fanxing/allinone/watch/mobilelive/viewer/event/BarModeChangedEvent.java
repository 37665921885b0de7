package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 直播间的顶栏模式变了（有无顶栏）。
 */
public class BarModeChangedEvent {
}
