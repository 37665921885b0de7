package com.zaltatro.fanxing.modul.square.delegate;

import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;

/**
 * The square's unread messages: the message page clears a type's unread count (a
 * KucySquareConstants.QueryType) on the server when it opens.
 */
public class KucySquareMsgDelegate {
    private static volatile KucySquareMsgDelegate sInstance;

    public static KucySquareMsgDelegate getInstance() {
        if (sInstance == null) {
            synchronized (KucySquareMsgDelegate.class) {
                if (sInstance == null) {
                    sInstance = new KucySquareMsgDelegate();
                }
            }
        }
        return sInstance;
    }

    public void clearUnreadCount(int type) {
        KucyApi.clearSquareUnread(type, null);
    }
}
