package com.zaltatro.fanxing.modul.msgcenter.event;

/**
 * 消息页要重新拉取广场数据（如免费礼物引导）时发出
 */
public class ImRefreshEvent {
}
