package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 横竖屏切换
 */
public class ScreenModeChangeEvent {
}
