/*
 * Implemented by the panel that hosts the gift bar entry, which calls these three operations.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.giftbar;

import android.os.Message;

/**
 * 礼物栏入口条所在的礼物面板：向直播间发消息、面板打开的来源、收起面板
 */
public interface GiftBarHost {

    void sendMessage(Message message);

    int getEntrySource();

    void dismiss();
}
