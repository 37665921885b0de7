package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

/**
 * How a trade opened by MsgCenterHelper ended.
 */
public interface TradeCallback {

    void onTradeSuccess();

    void onFailure();
}
