package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 观众端的弹框状态变了（如挡住关注提醒的弹框关闭了）。
 */
public class ViewerStateEvent {
}
