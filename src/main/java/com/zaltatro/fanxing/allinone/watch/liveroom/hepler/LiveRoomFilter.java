package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * The rooms that the server keeps out of the swipeable room lists (comma-separated ids in the
 * online config "fx_room_list_filter_room_ids"): such a room is entered on its own.
 */
public class LiveRoomFilter {

    private LiveRoomFilter() {
    }

    public static boolean isFiltered(long roomId) {
        if (roomId <= 0) {
            return false;
        }
        String ids = ConfigProvider.getString("fx_room_list_filter_room_ids", "");
        if (TextUtils.isEmpty(ids)) {
            return false;
        }
        String room = String.valueOf(roomId);
        for (String id : ids.split(",")) {
            if (room.equals(id.trim())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFilteredRoom(long roomId) {
        return isFiltered(roomId);
    }
}
