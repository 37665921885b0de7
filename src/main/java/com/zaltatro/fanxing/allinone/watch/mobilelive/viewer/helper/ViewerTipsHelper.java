/*
 * Keeps a pending-gift flag in preferences under KEY_PENDING_GIFT; nothing here clears it.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.preference.SpHelper;

/**
 * 观众的提示状态：有待领取的礼物时记下，礼物面板据此提示。
 */
public class ViewerTipsHelper {

    public static final String KEY_PENDING_GIFT = "SP_KEY_VIEWER_PENDING_GIFT";

    private ViewerTipsHelper() {
    }

    public static void markPendingGift(Context context) {
        // Writes true on each call, so repeated calls leave the same value.
        SpHelper.putBoolean(context, KEY_PENDING_GIFT, true);
    }
}
