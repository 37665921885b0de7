package com.zaltatro.fanxing.allinone.watch.mobilelive.user.event;

/**
 * 直播间的歌词显示出来了
 */
public class LyricShownEvent {
}
