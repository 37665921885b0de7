package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback;

/**
 * 公屏视图的宿主；公屏的高度与显示由宿主自己的布局事件决定。
 */
public interface ChatViewCallback {
}
