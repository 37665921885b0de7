/*
 * Sorts home-list entries by their uiType string and finds a room among the card entries.
 * findRoomIndexInCards first narrows the list to card types with filterCardEntities, then searches
 * that narrowed list with indexOfRoom, so the index it returns counts card entries only.
 */
package com.zaltatro.fanxing.modul.mainframe.helper.homelist;

import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeListUiTypeHelper {
    /**
     * 判断是否为卡片类型UI
     */
    public static boolean isCardUiType(String uiType) {
        // Exactly three uiType values count as cards; a null uiType matches none, because equals
        // is called on the constants.
        return "star".equals(uiType) || "lbs".equals(uiType) || "gameVideoCard".equals(uiType);
    }

    /**
     * 判断是否为MV视频类型UI
     */
    public static boolean isMvVideoType(String uiType) {
        if("mv_video".equals(uiType))
            return true;

        return false;
    }

    /**
     * 过滤出卡片类型的UI实体列表
     * @param data 原始数据列表
     * @return 只包含卡片类型的列表
     */
    public static List<HomeListUiEntity> filterCardEntities(List<HomeListUiEntity> data) {
        List<HomeListUiEntity> cardEntities = new ArrayList<>();
        for (HomeListUiEntity entity : data) {
            // Null entries and non-card entries are dropped, and the kept cards stay in their
            // original order.
            if (entity == null || !isCardUiType(entity.getUiType())) {
                continue;
            }
            cardEntities.add(entity);
        }
        return cardEntities;
    }

    /**
     * 查找房间在卡片列表中的索引
     * @param data 原始数据列表
     * @param room 要查找的房间
     * @return 在卡片列表中的索引，未找到返回-1
     */
    public static int findRoomIndexInCards(List<HomeListUiEntity> data, HomeRoom room) {
        List<HomeListUiEntity> cardEntities = filterCardEntities(data);
        return indexOfRoom(cardEntities, room);
    }

    /**
     * 在UI实体列表中查找指定房间的索引
     * @param data UI实体列表
     * @param room 要查找的房间
     * @return 索引，未找到返回-1
     */
    public static int indexOfRoom(List<HomeListUiEntity> data, HomeRoom room) {
        // A null or empty list returns -1 before the room is read.
        if (ListUtils.isEmpty(data)) {
            return -1;
        }
        for (int i = 0; i < data.size(); i++) {
            HomeRoom item = data.get(i).getRoomData();
            // Entries without room data are skipped; room ids are compared with ==, and the first
            // match wins.
            if (item != null && item.getRoomId() == room.getRoomId()) {
                return i;
            }
        }
        return -1;
    }
}
