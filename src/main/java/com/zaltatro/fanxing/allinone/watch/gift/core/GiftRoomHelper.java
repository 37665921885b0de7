package com.zaltatro.fanxing.allinone.watch.gift.core;

import com.zaltatro.fanxing.allinone.watch.gift.helper.GiftEventHelper;

/**
 * The user page's name for {@link GiftEventHelper}: the room source sent with statistics.
 */
public class GiftRoomHelper {

    public static String getRoomSource() {
        return GiftEventHelper.getEventExtra();
    }
}
