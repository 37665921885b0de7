/*
 * Process-wide static store for the mobile live room the viewer entered. setEnterRoomInfo copies
 * the star's fields out of the live-room enter info into an EnterRoomInfo. The getters read from
 * that copy and return 0 when nothing is stored. getRoomId4 also caches the room id until the next
 * setEnterRoomInfo call. HeartbeatHelper reads isRoomInfoMissing, isRoomFlag and getRoomId4 from
 * here.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.EnterRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class MobileRoomState {

    private static String liveTitle = "";

    private static EnterRoomInfo enterRoomInfo;

    public static List<String> tags = new ArrayList<String>();

    private static boolean roomFlag;

    private static boolean guestFlag;

    private static int state;

    /**
     * 房间
     */
    private static int roomId;

    /**
     * The viewer's enter info of a mobile room, from the room's enter info (the room page's enter
     * request): its room, its star and the star's live. No room info (null): cleared.
     */
    public static void setEnterRoomInfo(int roomId, long starKugouId,
                                        com.zaltatro.fanxing.allinone.watch.liveroominone.entity.LiveRoomInOneEnterRoomInfo info) {
        // Cleared before the null check, so a new or cleared room never reuses the previous cached
        // id in getRoomId4.
        MobileRoomState.roomId = 0;
        if (info == null || info.getMobileLiveRoomInfo() == null) {
            enterRoomInfo = null;
            return;
        }
        EnterRoomInfo entered = new EnterRoomInfo();
        entered.type = info.liveType;
        // MobileLiveRoomInfo is an inner class, so it has to be created through the entered
        // instance.
        EnterRoomInfo.MobileLiveRoomInfo live = entered.new MobileLiveRoomInfo();
        live.roomId = roomId;
        live.kugouId = starKugouId;
        live.fxId = info.getMobileLiveRoomInfo().fxId;
        live.title = info.getMobileLiveRoomInfo().title;
        live.nickName = info.getMobileLiveRoomInfo().nickName;
        live.userLogo = info.getMobileLiveRoomInfo().userLogo;
        live.location = info.getMobileLiveRoomInfo().location;
        live.roomPopularity = info.getMobileLiveRoomInfo().roomPopularity;
        entered.mobileLiveRoomInfo = live;
        enterRoomInfo = entered;
        // Kept non-null: a missing title becomes the empty string.
        liveTitle = live.title == null ? "" : live.title;
    }

    public static boolean isRoomInfoMissing() {
        if (enterRoomInfo == null || enterRoomInfo.getMobileLiveRoomInfo() == null) {
            return true;
        }
        return false;
    }

    public static int getRoomId4() {
        // Lazy cache: a value of 0 or less is refilled from the stored info, and a positive value
        // is returned as is. With no stored info it stays 0, and the lookup repeats on the next
        // call.
        if (roomId <= 0) {
            if (enterRoomInfo != null) {
                roomId = enterRoomInfo.getMobileLiveRoomInfo().getRoomId();
            }
        }
        return roomId;
    }

    public static long getKugouId2() {
        if (enterRoomInfo != null) {
            return enterRoomInfo.getMobileLiveRoomInfo().getKugouId();
        }
        return 0;
    }

    public static long getStarFxId2() {
        if (enterRoomInfo != null) {
            return enterRoomInfo.getMobileLiveRoomInfo().getStarFxId();
        }
        return 0;
    }


    public static void setState(int state2) {
        state = state2;
    }

    public static boolean isRoomFlag() {
        return roomFlag;
    }

    public static boolean isGuestFlag() {
        return guestFlag;
    }

    public static void setGuestFlag(boolean guestFlag) {
        MobileRoomState.guestFlag = guestFlag;
    }
}
