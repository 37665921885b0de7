package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 直播间的唱歌评级可以显示了
 */
public class ShowGradeViewEvent {
}
