package com.zaltatro.fanxing.allinone.provider.gift;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.gift.GiftFilter;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;

/**
 * The app's GiftFilter: DIY rocket and car gifts show only where their parts can be drawn, and with
 * checkExpire a gift whose expiry time has passed is hidden.
 */
public class GiftFilterImpl implements GiftFilter {

    private final DiyPartProcessorImpl diyPartProcessor = new DiyPartProcessorImpl();

    /** The app's own filter needs no data loaded first. */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean canShow(Context context, GiftListInfo.GiftList gift, boolean checkExpire) {
        if (gift == null) {
            return false;
        }
        if ((gift.isDiyRocketGift() || gift.isDiyCarGift()) && !diyPartProcessor.isSupported(context)) {
            return false;
        }
        // expire is in seconds; -1 (or any value not above 0) means the gift does not expire.
        return !checkExpire || gift.expire <= 0 || gift.expire * 1000L > System.currentTimeMillis();
    }
}
