package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 用户点了侧边栏的竞猜游戏气泡，由打开竞猜游戏的页面处理。
 */
public class BetGameBubbleClickEvent {
}
