package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.util.Pair;

/**
 * Whether a gift may be sent in the chat: checkGiftPermission gives (allowed, reason) or null when
 * no check applies.
 */
public interface GiftPermissionChecker {

    Pair<Boolean, String> checkGiftPermission(int kugouId, boolean isMicLinked);

    boolean isGiftAllowed();
}
