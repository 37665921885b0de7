/*
 * Writes DIY gift engine issues to the app log under the gift tag.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diyrocket;

import com.zaltatro.fanxing.allinone.common.log.FxLog;

/**
 * DIY礼物引擎的问题日志：写入礼物模块的日志，便于追查加载和截图失败
 */
public class DiyGiftApm {

    public static void log(String msg) {
        // Every message shares the tag "gift" and the name "DiyGiftApm", so one filter finds them
        // all.
        FxLog.info("gift", "DiyGiftApm", msg);
    }
}
