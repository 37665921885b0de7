package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.core.common.helper.PendingRoom;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms of a home list's items: as rooms to enter, and as rooms to report.
 */
public class HomeListItemHelper {

    /** The rooms of the items that hold one, in list order. */
    public static List<HomeRoom> toRoomEntities(List<HomeListUiEntity> items) {
        List<HomeRoom> rooms = new ArrayList<>();
        if (items != null) {
            for (HomeListUiEntity item : items) {
                HomeRoom room = item != null ? item.getRoomData() : null;
                if (room != null) {
                    rooms.add(room);
                }
            }
        }
        return rooms;
    }

    public static List<PendingRoom> toReportItems(List<HomeListUiEntity> items) {
        List<PendingRoom> pending = new ArrayList<>();
        for (HomeRoom room : toRoomEntities(items)) {
            if (room.roomId > 0) {
                pending.add(new PendingRoom(room.getKugouId(), room.roomId));
            }
        }
        return pending;
    }
}
