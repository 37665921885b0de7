/*
 * Collects the ids of short videos reported as visible. On reportExposure it sends one statistics
 * event carrying the comma-joined ids and their count, then clears the set for the next round.
 * Because the ids are held in a HashSet, duplicates collapse: the count is of distinct ids, and
 * their order in the joined string follows set iteration.
 */
package com.zaltatro.fanxing.util;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 收集可见的短视频id并上报曝光统计
 */
public class ShortVideoExposureStats {

    /**
     * Created on the first addVisibleId. It stays null until then, and reportExposure treats null
     * the same as empty.
     */
    private Set<String> visibleIds;
    private String eventKey;

    public ShortVideoExposureStats(String eventKey) {
        this.eventKey = eventKey;
    }

    public void reportExposure() {
        if (visibleIds == null || visibleIds.isEmpty()) {
            return;
        }
        int count = visibleIds.size();
        Logger.log("ShortVideoChuanTagListStaticsHelper", "onEventShortVideoListExpose: count：" + count);
        StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), eventKey, joinVisibleIds(), String.valueOf(count));
        // Clearing after sending keeps one id from being counted in two reports. Ids added later
        // start a new batch.
        visibleIds.clear();
    }

    public void addVisibleId(String stateId) {
        if (visibleIds == null) {
            visibleIds = new HashSet<>();
        }
        visibleIds.add(stateId);
    }

    private String joinVisibleIds() {
        if (visibleIds == null || visibleIds.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = visibleIds.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            // Commas go only between items, so {a, b, c} gives "a,b,c".
            if (iterator.hasNext()) {
                builder.append(",");
            }
        }
        String realIds = builder.toString();
        Logger.log("ShortVideoChuanTagListStaticsHelper", "getVisibleIds: " + realIds);
        return realIds;
    }
}
