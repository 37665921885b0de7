package com.zaltatro.fanxing.allinone.watch.gift.service.common;

/**
 * 礼物服务的配置，渲染队列在创建时持有它
 */
public class GiftServiceConfig {
}
