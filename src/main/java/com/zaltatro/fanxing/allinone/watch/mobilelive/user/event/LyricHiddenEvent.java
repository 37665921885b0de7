package com.zaltatro.fanxing.allinone.watch.mobilelive.user.event;

/**
 * 直播间的歌词收起了
 */
public class LyricHiddenEvent {
}
