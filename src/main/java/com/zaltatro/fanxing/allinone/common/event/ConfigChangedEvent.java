package com.zaltatro.fanxing.allinone.common.event;

/**
 * 配置已变化
 */
public class ConfigChangedEvent {
}
