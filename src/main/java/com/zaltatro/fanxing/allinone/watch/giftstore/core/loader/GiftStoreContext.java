package com.zaltatro.fanxing.allinone.watch.giftstore.core.loader;

/**
 * 礼物商店加载器所在的上下文，加载器在构造时持有它
 */
public interface GiftStoreContext {
}
