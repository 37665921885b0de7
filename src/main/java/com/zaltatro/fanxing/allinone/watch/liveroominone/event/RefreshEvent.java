package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 直播间底部栏的布局变了（横竖屏、"更多"显隐）：依赖它位置的界面重新布局。
 */
public class RefreshEvent {
}
