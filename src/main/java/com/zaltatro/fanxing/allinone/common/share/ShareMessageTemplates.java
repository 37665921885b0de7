package com.zaltatro.fanxing.allinone.common.share;

/**
 * 宿主为某个页面提供的分享文案（LiveAppDelegate#getShareMessageTemplates），由宿主实现。
 */
public interface ShareMessageTemplates {
}
