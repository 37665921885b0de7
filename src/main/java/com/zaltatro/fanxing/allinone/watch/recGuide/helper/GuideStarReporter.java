/*
 * Sends guide-star analytics events through Statistics, passing the star's recomJson with its
 * double quotes backslash-escaped as event data. reportOnce keeps a static set of room ids, shared
 * by all callers, so each room is reported at most once until clearReported empties the set.
 */
package com.zaltatro.fanxing.allinone.watch.recGuide.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideStarEntity;

import java.util.HashSet;

public class GuideStarReporter {
    /**
     * Created lazily by reportOnce and null until then, which clearReported tolerates.
     */
    private static HashSet<Integer> reportedRoomIds = null;

    public static void reportEvent(String eventId, HomeGuideStarEntity homeGuideStarEntity) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // An empty eventId sends nothing; a null entity sends an empty string as the data
        // argument.
        Statistics.onEvent(AppActivities.getCurrentContext(), eventId, "", homeGuideStarEntity == null ? "" : escapeJson(eventId, homeGuideStarEntity.recomJson));
    }

    public static void reportEventAt(String eventId, HomeGuideStarEntity homeGuideStarEntity, int i) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // Like reportEvent, plus i sent as its decimal string, e.g. 3 becomes "3".
        Statistics.onEvent(AppActivities.getCurrentContext(), eventId, "", homeGuideStarEntity == null ? "" : escapeJson(eventId, homeGuideStarEntity.recomJson), String.valueOf(i));
    }

    private static String escapeJson(String eventId, String json) {
        if (json == null) {
            json = "";
        }
        // Example: {"a":1} becomes {\"a\":1}; a null json yields "".
        return json.replace("\"", "\\\"");
    }

    public static void clearReported() {
        if (reportedRoomIds != null) {
            reportedRoomIds.clear();
        }
    }

    // Reports each room only once until clearReported() is called
    public static void reportOnce(String eventId, HomeGuideStarEntity homeGuideStarEntity, int i) {
        if (homeGuideStarEntity == null) {
            return;
        }
        if (reportedRoomIds == null) {
            reportedRoomIds = new HashSet<>();
        }
        // The check is by room id only, so every eventId for the same room shares this one-time
        // limit.
        if (!reportedRoomIds.contains(homeGuideStarEntity.roomId)) {
            reportEventAt(eventId, homeGuideStarEntity, i);
            reportedRoomIds.add(homeGuideStarEntity.roomId);
        }
    }
}
