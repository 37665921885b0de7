package com.zaltatro.fanxing.allinone.watch.mobilelive.user.event;

/**
 * 手机直播间的用户信息更新了。
 */
public class MobileUserUpdateEvent {
}
