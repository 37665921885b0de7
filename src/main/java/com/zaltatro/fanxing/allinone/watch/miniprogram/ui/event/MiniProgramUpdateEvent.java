package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event;

/**
 * 小程序/一起玩的配置有更新，页面据此重读开关（例如游戏入口）。
 */
public class MiniProgramUpdateEvent {
}
