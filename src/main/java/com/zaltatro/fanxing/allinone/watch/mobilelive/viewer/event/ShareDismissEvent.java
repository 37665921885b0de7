package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 直播间的分享面板关上了
 */
public class ShareDismissEvent {
}
