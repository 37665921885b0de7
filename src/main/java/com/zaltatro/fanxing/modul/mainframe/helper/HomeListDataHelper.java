/*
 * Collects from the home list the MVs or rooms in the same group as a clicked item, and finds the
 * clicked one's index in that collection. Both collectors use groupAt to pick the group and fall
 * back to the whole list when the position holds no item. The index helpers return 0 when nothing
 * matches.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 从首页列表数据里取出被点击卡片所在分组的同类内容（MV 列表、回放直播间），供播放页或直播间左右切换
 */
public class HomeListDataHelper {

    private HomeListDataHelper() {
    }

    /** position 所在分组里的 MV；position 越界时取整个列表的 MV */
    public static List<MvVideoEntity> getMvVideos(List<HomeListUiEntity> list, int position) {
        List<MvVideoEntity> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        Integer group = groupAt(list, position);
        for (HomeListUiEntity item : list) {
            // Null items are skipped, and when group is null every item passes; for example,
            // position -1 collects every MV in the list.
            if (item == null || (group != null && item.getGroup() != group)) {
                continue;
            }
            // An item whose data is not an MvVideoEntity gives null here and is left out, so other
            // kinds of items in the group add nothing.
            MvVideoEntity mv = item.getDataCastSafe(MvVideoEntity.class);
            if (mv != null) {
                result.add(mv);
            }
        }
        return result;
    }

    /** position 所在分组里的直播间；position 越界时取整个列表的直播间 */
    public static List<HomeRoom> getRecordRooms(List<HomeListUiEntity> list, int position) {
        List<HomeRoom> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        Integer group = groupAt(list, position);
        for (HomeListUiEntity item : list) {
            if (item == null || (group != null && item.getGroup() != group)) {
                continue;
            }
            HomeRoom room = item.getRoomData();
            if (room != null) {
                result.add(room);
            }
        }
        return result;
    }

    public static int indexOfMv(List<MvVideoEntity> list, MvVideoEntity mv) {
        // An mv that is absent gives indexOf -1, which is raised to 0, so the caller gets the
        // first position.
        return list == null ? 0 : Math.max(list.indexOf(mv), 0);
    }

    public static int indexOfRoom(List<HomeRoom> rooms, HomeRoom room) {
        if (rooms == null || room == null) {
            return 0;
        }
        for (int i = 0; i < rooms.size(); i++) {
            HomeRoom item = rooms.get(i);
            // Matches the same object, or another entry with the same roomId, and the first match
            // wins. No match also gives 0, which looks the same as a match at the start.
            if (item == room || (item != null && item.roomId == room.roomId)) {
                return i;
            }
        }
        return 0;
    }

    private static Integer groupAt(List<HomeListUiEntity> list, int position) {
        if (position < 0 || position >= list.size() || list.get(position) == null) {
            return null;
        }
        return list.get(position).getGroup();
    }
}
