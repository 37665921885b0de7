package com.zaltatro.fanxing.modul.mobilelive.mobilegame.event;

/**
 * 手游直播的暂停/继续：底部栏收到后切换暂停状态。
 */
public class MobileGameEvent {
}
