/*
 * wrapCallback calls one of these per response event; a success whose body fails to parse arrives
 * as loadDataFail.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.loader;

import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.GiftStoreDo;

/**
 * 礼物商店加载器的回调：成功、失败、无网络，各带一次加载的结果
 */
public interface GiftStoreCallback {

    void loadDataSuccess(GiftStoreDo result);

    void loadDataFail(GiftStoreDo result);

    void noNetwork(GiftStoreDo result);
}
