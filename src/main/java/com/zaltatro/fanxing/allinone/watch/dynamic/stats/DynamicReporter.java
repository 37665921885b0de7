/*
 * Formats dynamics-feed events for Statistics.onEvent. The kugouId overload hands Statistics a
 * plain key map whose p3 entry holds the page type. Every item-based overload packs the item's
 * content type, privacy flag and source type into one comma string, and its id into a second. Page
 * type and optional extras go into a third string shaped like a JSON object with backslash-escaped
 * quotes. The overload without a sourceType passes -1, which leaves that field blank, and
 * convertSourceType is a standalone mapping of type codes.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.stats;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.HashMap;
import java.util.Map;

public class DynamicReporter {

    /**
     * Sends a plain key map. aid is left out when kugouId is zero or negative, and p1 and p2 are
     * put as given, even when null. p3 wraps the page type: pgType 5 gives {\"pgtype\":\"5\"},
     * with literal backslashes.
     */
    public static void onEvent(Context context, String event, long kugouId, String p1, String p2, int pgType) {
        HashMap<String, String> params = new HashMap<>();
        if (kugouId > 0) {
            params.put("aid", String.valueOf(kugouId));
        }
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", pgTypeJson(pgType));
        Statistics.onEvent(context, event, params);
    }

    public static void onEvent(Context context, String event, int sourceType, DynamicsDetailEntity.DynamicsItem item, int pgType) {
        Map<String, String> params = new HashMap<>();
        String eInfo1 = "";
        String eInfo2 = "";
        params.put("pgtype", pgType + "");
        if (item != null) {
            eInfo1 = item.contentType + "," + item.isPrivate;
            // A sourceType of -1 leaves the third field as a single space, e.g. "3,false, "; any
            // other value is appended, e.g. "3,false,2".
            eInfo1 = sourceType == -1 ? eInfo1 + ", " : eInfo1 + "," + sourceType;
            // Content type 4 puts the id in the second field (" ,77"); every other content type
            // puts it first ("77, ").
            eInfo2 = item.contentType == 4 ? " ," + item.id : item.id + ", ";
            // highlighttype is added only when the item carries highlight details.
            if (item.highDetail != null) {
                params.put("highlighttype", item.highDetail.vlogEventType + "");
            }
        } else {
            // With no item eInfo2 stays empty and eInfo1 keeps three blank fields: " , , " for -1,
            // or " , ,2" for source type 2.
            eInfo1 = sourceType == -1 ? " , " + ", " : " , ," + sourceType;
        }
        Statistics.onEvent(context, event, eInfo1, eInfo2, mapToJson(params));
    }

    public static void onEvent(Context context, String event, DynamicsDetailEntity.DynamicsItem item, int pgType) {
        onEvent(context, event, -1, item, pgType);
    }

    public static void onHotEvent(Context context, String event, String eid, int pgType) {
        Map<String, String> params = new HashMap<>();
        params.put("pgtype", pgType + "");
        // The fixed "3,false, " has the same shape eInfo1 gets for content type 3, not private,
        // with no source type.
        Statistics.onEvent(context, event, "3,false, ", eid + ", ", mapToJson(params));
    }

    /**
     * Same packing as the five-argument onEvent, with the click point added as clpoint in the
     * JSON-shaped part.
     */
    public static void onEvent(Context context, String event, int sourceType, DynamicsDetailEntity.DynamicsItem item, int pgType, int clPoint) {
        Map<String, String> params = new HashMap<>();
        String eInfo1 = "";
        String eInfo2 = "";
        params.put("pgtype", pgType + "");
        params.put("clpoint", clPoint + "");
        if (item != null) {
            eInfo1 = item.contentType + "," + item.isPrivate;
            eInfo1 = sourceType == -1 ? eInfo1 + ", " : eInfo1 + "," + sourceType;
            eInfo2 = item.contentType == 4 ? " ," + item.id : item.id + ", ";
            if (item.highDetail != null) {
                params.put("highlighttype", item.highDetail.vlogEventType + "");
            }
        } else {
            eInfo1 = sourceType == -1 ? " , " + ", " : " , ," + sourceType;
        }
        Statistics.onEvent(context, event, eInfo1, eInfo2, mapToJson(params));
    }

    /**
     * Same packing again, with the duration added as dur.
     */
    public static void onEventWithDuration(Context context, String event, int sourceType, DynamicsDetailEntity.DynamicsItem item, int pgType, long duration) {
        Map<String, String> params = new HashMap<>();
        String eInfo1 = "";
        String eInfo2 = "";
        params.put("pgtype", pgType + "");
        params.put("dur", duration + "");
        if (item != null) {
            eInfo1 = item.contentType + "," + item.isPrivate;
            eInfo1 = sourceType == -1 ? eInfo1 + ", " : eInfo1 + "," + sourceType;
            eInfo2 = item.contentType == 4 ? " ," + item.id : item.id + ", ";
            if (item.highDetail != null) {
                params.put("highlighttype", item.highDetail.vlogEventType + "");
            }
            // Only content type 3 with a short-video entity adds that entity's id as videoId.
            if (item.contentType == 3
                && item.shortVideoEntity != null) {
                params.put("videoId", item.shortVideoEntity.id + "");
            }
        } else {
            eInfo1 = sourceType == -1 ? " , " + ", " : " , ," + sourceType;
        }
        Statistics.onEvent(context, event, eInfo1, eInfo2, mapToJson(params));
    }

    /**
     * Single-key form of mapToJson, used for the p3 value above.
     */
    private static String pgTypeJson(int pgType) {
        Map<String, String> maps = new HashMap<>();
        maps.put("pgtype", pgType + "");
        return mapToJson(maps);
    }

    /**
     * Builds {\"k\":\"v\",...} with a literal backslash before each quote, e.g.
     * {\"pgtype\":\"5\",\"dur\":\"12\"}. Entries follow HashMap iteration order, which is not
     * fixed. The trailing comma is deleted before the closing brace, and a null or empty map gives
     * "{}".
     */
    private static String mapToJson(Map<String, String> params) {
        if (params != null && params.size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            try {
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
            } catch (Exception e) {
            }
            builder.append("}");
            return builder.toString();
        }
        return "{}";
    }

    /**
     * Maps 1 and 2 to themselves and 9 to 6. Every other value, including 0 and negatives, maps to
     * 3.
     */
    public static int convertSourceType(int type) {
        if (type == 1) {
            return 1;
        } else if (type == 2) {
            return 2;
        } else if (type == 9) {
            return 6;
        }
        return 3;
    }

}
