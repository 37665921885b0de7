package com.zaltatro.fanxing.allinone.common.event;

/**
 * 王卡已激活
 */
public class KingCardActivatedEvent {
}
