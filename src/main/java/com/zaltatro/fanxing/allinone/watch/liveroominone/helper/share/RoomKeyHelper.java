package com.zaltatro.fanxing.allinone.watch.liveroominone.helper.share;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

/**
 * The links of a live room share: the room's share page (its "room key", from the online settings,
 * with the room id) and the mini-program pages; the star's own room when starLive, else the room
 * the viewer is in.
 */
public class RoomKeyHelper {

    /** The room's share page; null while no room is known. */
    public static String getRoomKey(boolean starLive) {
        int roomId = getRoomId(starLive);
        if (roomId <= 0) {
            return null;
        }
        return withParam(FanxingConfig.getLivingRoomShareUrl(), "roomId", String.valueOf(roomId));
    }

    // The mini-program pages: nothing in the tree names the page of a room or of a programme, so
    // both stay empty.
    public static String getMiniProgramPath(boolean starLive) {
        return "";
    }

    /** The mini-program page of the programme that the room's star is a guest of. */
    public static String getGuestMiniProgramPath(String programId) {
        return "";
    }

    private static int getRoomId(boolean starLive) {
        return starLive ? MobileLiveStaticCache.getRoomId() : LiveRoomConfig.getRoomId();
    }

    private static String withParam(String base, String key, String value) {
        if (TextUtils.isEmpty(base)) {
            return "";
        }
        return Uri.parse(base).buildUpon().appendQueryParameter(key, value == null ? "" : value).build().toString();
    }
}
