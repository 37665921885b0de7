/*
 * Declares a readiness check and a per-gift, per-Context decision on whether a gift may be shown.
 */
package com.zaltatro.fanxing.allinone.adapter.gift;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;

public interface GiftFilter {
   boolean isReady();

   boolean canShow(Context context, GiftListInfo.GiftList gift, boolean flag);
}
