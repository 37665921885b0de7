package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.content.Context;

/**
 * The user page's name for {@link RoomJumpHelper}'s fans group page.
 */
public class RoomEnterHelper {

    public static void openFansGroup(Context context, int roomId, long kugouId, long userId, String nickName,
                                     boolean fromRoom, boolean showJoin, String source) {
        RoomJumpHelper.openFansGroupHomePage(context, kugouId, userId, roomId, nickName, fromRoom, showJoin, source);
    }
}
