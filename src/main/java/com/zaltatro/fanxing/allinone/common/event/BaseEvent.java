package com.zaltatro.fanxing.allinone.common.event;

/**
 * 事件的基类
 */
public class BaseEvent {
}
