package com.zaltatro.fanxing.event;

/**
 * 空消息事件
 */
public class EmptyEvent {
}
