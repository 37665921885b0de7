/*
 * Computes where a home-list item sits relative to its neighbours in a MainFrameCardAdapter. It
 * reports the index of a room among card-type entries only, and how many card slots or MV videos
 * come before an item in its own group. Both counters walk backwards from the item and stop at the
 * first entry from another group or at a title entry, so a count never crosses a section header.
 */
package com.zaltatro.fanxing.modul.mainframe.helper.homelist;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.modul.mainframe.adapter.MainFrameCardAdapter;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListHelper;

public class HomeListPositionHelper {
    /**
     * 查找房间在卡片列表中的位置（相对于卡片类型的索引）
     */
    public static int findRoomPosition(MainFrameCardAdapter adapter, HomeRoom room) {
        // The result counts card-type entries only, not adapter positions, so it differs from the
        // room's adapter index whenever non-card rows come first; -1 when no card holds the room.
        return HomeListUiTypeHelper.findRoomIndexInCards(adapter.getItems(), room);
    }

    /**
     * 统计指定位置之前的卡片数量
     */
    public static int countPrecedingCards(MainFrameCardAdapter adapter, int position) {
        // An out-of-range position returns -1, which callers can tell apart from 0, meaning no
        // cards come before it.
        if (position < 0 || position >= adapter.getItems().size())
            return -1;
        int index = 0;
        int groupPosition = adapter.getItem(position).getGroup();
        for (int i = position - 1; i >= 0; i--) {
            HomeListUiEntity homeListUiEntity = adapter.getItem(i);
            // The walk does not stop at entries in the same group that are neither titles nor
            // cards; it skips them and adds nothing for them.
            if (homeListUiEntity.getGroup() != groupPosition || HomeListHelper.isTitleType(homeListUiEntity.getUiType()))
                break;
            else if (HomeListUiTypeHelper.isCardUiType(homeListUiEntity.getUiType()))
                if (HomeListHelper.isPositionFillInLine(adapter, i))
                    index += HomeListHelper.getHomeListSpanCount2(adapter);
                else
                    ++index;
        }
        return index;
    }

    /**
     * 统计指定位置之前的MV卡片数量
     */
    public static int countPrecedingMvVideos(MainFrameCardAdapter adapter, int position) {
        if (position < 0 || position >= adapter.getItems().size())
            return -1;
        int index = 0;
        int groupPosition = adapter.getItem(position).getGroup();
        for (int i = position - 1; i >= 0; i--) {
            HomeListUiEntity homeListUiEntity = adapter.getItem(i);
            // The stop test here uses isTitleMoreType, not the isTitleType check used by
            // countPrecedingCards.
            if (homeListUiEntity.getGroup() != groupPosition || HomeListHelper.isTitleMoreType(homeListUiEntity.getUiType()))
                break;
            else if (HomeListUiTypeHelper.isMvVideoType(homeListUiEntity.getUiType()))
                ++index;
        }
        return index;
    }
}
