package com.zaltatro.fanxing.allinone.common.event;

/**
 * 免流代理已连上
 */
public class ProxyConnectedEvent {
}
