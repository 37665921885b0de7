package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

/**
 * 公屏代理的观众（直播间页面里关心公屏的部分）；公屏的变化经各自的事件送达。
 */
public interface ChatViewerListener {
}
