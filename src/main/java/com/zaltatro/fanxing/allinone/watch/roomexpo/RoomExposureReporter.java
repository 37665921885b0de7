package com.zaltatro.fanxing.allinone.watch.roomexpo;

import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.common.helper.GuideEnterRoomHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The room exposure reports of the lists: which rooms (with their list positions) came on screen,
 * each room once until the list is cleared.
 */
public class RoomExposureReporter {
    public static final String TAG = "RoomExposure";
    private static final Set<Integer> reported = new HashSet<>();

    /** The rooms list[first .. first+count) by room, with their positions; rooms reported before are left out. */
    public static HashMap<CategoryAnchorItem, Integer> buildExposureMap(List<CategoryAnchorItem> list, int first, int count) {
        return buildExposureMapFiltered(list, first, count, true);
    }

    /** As buildExposureMap; onlyNew false keeps the rooms reported before too. */
    public static HashMap<CategoryAnchorItem, Integer> buildExposureMapFiltered(List<CategoryAnchorItem> list, int first,
            int count, boolean onlyNew) {
        HashMap<CategoryAnchorItem, Integer> map = new LinkedHashMap<>();
        if (list == null || first < 0) {
            return map;
        }
        int end = Math.min(list.size(), first + count);
        for (int position = first; position < end; position++) {
            CategoryAnchorItem item = list.get(position);
            if (item == null || item.roomId <= 0) {
                continue;
            }
            synchronized (reported) {
                if (onlyNew && reported.contains(item.roomId)) {
                    continue;
                }
            }
            map.put(item, position);
        }
        return map;
    }

    public static void reportRoomExpo(String page, CategoryAnchorItem item, int position, BaseRoomBiExtra extra) {
        synchronized (reported) {
            reported.add(item.roomId);
        }
        BiReporter.onEvent("fx_room_expo", page, item.roomId, position, extra != null ? extra.getRecomJson() : null);
    }

    /** Runs showGuide when the guide into a room has not shown yet and rooms came on screen. */
    public static void checkGuideEnterRoom(Map<?, ?> exposed, Runnable showGuide) {
        if (exposed != null && !exposed.isEmpty() && !GuideEnterRoomHelper.hasGuided() && showGuide != null) {
            GuideEnterRoomHelper.markGuided();
            showGuide.run();
        }
    }

    /** The list was replaced: its rooms are reported again as they show. */
    public static void clearExposure() {
        synchronized (reported) {
            reported.clear();
        }
    }
}
