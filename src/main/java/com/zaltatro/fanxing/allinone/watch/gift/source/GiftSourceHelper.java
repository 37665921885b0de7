package com.zaltatro.fanxing.allinone.watch.gift.source;

import com.zaltatro.fanxing.allinone.watch.gift.helper.GiftEventHelper;

/**
 * Where a gift or fans-team tap comes from, for statistics: the room and star (GiftEventHelper's extra).
 */
public class GiftSourceHelper {

    private GiftSourceHelper() {
    }

    public static String getSource() {
        return GiftEventHelper.getEventExtra();
    }
}
