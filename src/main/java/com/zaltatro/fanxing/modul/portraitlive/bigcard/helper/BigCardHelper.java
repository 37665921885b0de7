/*
 * Static helpers for the card list: a fixed 20dp margin converted to pixels, a filter over
 * home-list entries and a mapping of room type codes.
 */
package com.zaltatro.fanxing.modul.portraitlive.bigcard.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;

import java.util.ArrayList;
import java.util.List;

public class BigCardHelper {
    public static int getDefaultMargin(Context context) {
        return DisplayUtils.dip2px(context, 20.0f);
    }

    /**
     * Returns a new list, empty for null input. It keeps entries whose room data is present and
     * whose live type is not 3, and drops entries with no room data.
     */
    public static List<HomeListUiEntity> filterRooms(List<HomeListUiEntity> list) {
        ArrayList arrayList = new ArrayList(0);
        if (list != null) {
            for (HomeListUiEntity homeListUiEntity : list) {
                HomeRoom roomData = homeListUiEntity.getRoomData();
                if (roomData != null && roomData.getLiveType() != 3) {
                    arrayList.add(homeListUiEntity);
                }
            }
        }
        return arrayList;
    }

    /**
     * Maps 1 to 1, 3 and 4 to 3, 5 to 6, and every other value, including 0 and 2, to 0.
     */
    public static int mapRoomType(int i) {
        if (i == 1) {
            return 1;
        }
        if (i == 3 || i == 4) {
            return 3;
        }
        return i == 5 ? 6 : 0;
    }
}
