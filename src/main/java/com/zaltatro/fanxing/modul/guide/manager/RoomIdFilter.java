/*
 * Singleton set of room ids to hide. addRoomIds adds to it, isFiltered checks one id, handleRooms
 * strips matching rooms from a list in place, and countRooms counts matches through ListUtils. No
 * method here ever removes an id.
 */
package com.zaltatro.fanxing.modul.guide.manager;

import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RoomIdFilter {

    private static class InstanceHolder {
        static final RoomIdFilter instance = new RoomIdFilter();
    }

    public static RoomIdFilter getInstance() {
        return InstanceHolder.instance;
    }

    private Set<Integer> roomIds;

    private RoomIdFilter() {
        this.roomIds = new HashSet<>();
    }

    /**
     * Null or empty input is ignored, and duplicate ids collapse in the set.
     */
    public void addRoomIds(List<Integer> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        this.roomIds.addAll(ids);
    }

    public boolean isFiltered(int roomId) {
        return this.roomIds.contains(roomId);
    }

    /** Takes the filtered rooms out of a list that the server sent. */
    public <T extends CategoryBaseInfo> void handleRooms(List<T> rooms) {
        // Does nothing when there is nothing to filter. Null entries are kept: with ids {5}, rooms
        // [5,7,null] becomes [7,null].
        if (rooms == null || this.roomIds.isEmpty()) {
            return;
        }
        Iterator<T> iterator = rooms.iterator();
        while (iterator.hasNext()) {
            T room = iterator.next();
            if (room != null && this.roomIds.contains(room.roomId)) {
                iterator.remove();
            }
        }
    }

    public <T extends CategoryBaseInfo> int countRooms(List<T> rooms) {
        return ListUtils.countContained(rooms, this.roomIds);
    }
}
