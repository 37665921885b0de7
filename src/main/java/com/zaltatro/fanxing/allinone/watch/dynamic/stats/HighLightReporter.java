/*
 * Formats highlight detail events for Statistics.onEvent. Each detail overload reduces the entity
 * to two comma strings: the highlight event type with a fixed 0, and the entity id with the thread
 * id. It adds a string shaped like a JSON object with backslash-escaped quotes, holding the page
 * type plus clpoint or dur depending on the overload. onEventPage passes its event and thread id
 * through unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.stats;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.dynamics.entity.HighLightDetailEntity;

import java.util.HashMap;
import java.util.Map;

public class HighLightReporter {
    public static void onEventPage(Context context, String flag, String event, String threadId, int pgType) {
        Statistics.onEvent(context, flag, event, threadId, pageTypeJson(pgType));
    }

    /**
     * Example: vlogEventType 2, id 88 and threadId "t1" give "2,0" and "88, t1". Without
     * highDetail the first string is ",0", and a null entity leaves both empty.
     */
    public static void onEvent(Context context, String flag, HighLightDetailEntity.DetailEntity detailEntity, String threadId, int pgType) {
        String name1 = "";
        String name2 = "";
        if (detailEntity != null) {
            if (detailEntity.highDetail != null) {
                name1 += detailEntity.highDetail.vlogEventType;
            }
            name1 += ",0";
            name2 = detailEntity.id + ", " + threadId;
        }
        Statistics.onEvent(context, flag, name1, name2, pageTypeJson(pgType));
    }

    /**
     * Same strings as onEvent, with clpoint next to pgtype; their order follows HashMap iteration.
     */
    public static void onEvent(Context context, String flag, HighLightDetailEntity.DetailEntity detailEntity, String threadId, int pgType, int clPoint) {
        String name1 = "";
        String name2 = "";
        if (detailEntity != null) {
            if (detailEntity.highDetail != null) {
                name1 += detailEntity.highDetail.vlogEventType;
            }
            name1 += ",0";
            name2 = detailEntity.id + ", " + threadId;
        }

        Map<String, String> params = new HashMap<>();
        params.put("pgtype", pgType + "");
        params.put("clpoint", clPoint + "");
        Statistics.onEvent(context, flag, name1, name2, mapToJson(params));
    }

    /**
     * Same strings again, with dur next to pgtype.
     */
    public static void onEventWithDuration(Context context, String flag, HighLightDetailEntity.DetailEntity detailEntity, String threadId, int pgType, long duration) {
        String name1 = "";
        String name2 = "";
        if (detailEntity != null) {
            if (detailEntity.highDetail != null) {
                name1 += detailEntity.highDetail.vlogEventType;
            }
            name1 += ",0";
            name2 = detailEntity.id + ", " + threadId;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pgtype", pgType + "");
        params.put("dur", duration + "");
        Statistics.onEvent(context, flag, name1, name2, mapToJson(params));
    }

    /**
     * Always a single key: pgType 7 gives {\"pgtype\":\"7\"}, with a literal backslash before each
     * quote.
     */
    private static String pageTypeJson(int pgType) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\\\"");
        builder.append("pgtype");
        builder.append("\\\":\\\"");
        builder.append(pgType);
        builder.append("\\\"");
        builder.append("}");
        return builder.toString();
    }

    /**
     * Same format for any number of keys. The last comma is deleted, and a null or empty map gives
     * "{}".
     */
    private static String mapToJson(Map<String, String> params) {
        if (params != null && params.size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                builder.append("\\\"");
                builder.append(key);
                builder.append("\\\":\\\"");
                builder.append(value);
                builder.append("\\\",");
            }
            builder.deleteCharAt(builder.length() - 1);
            builder.append("}");
            return builder.toString();
        }
        return "{}";
    }
}
