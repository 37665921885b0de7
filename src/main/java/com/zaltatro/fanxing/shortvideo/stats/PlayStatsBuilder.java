package com.zaltatro.fanxing.shortvideo.stats;

import com.zaltatro.fanxing.entity.OpusInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The extra part of a short video's play statistics: the list it was played from, the page that
 * opened the player, its star and topic, as JSON.
 */
public class PlayStatsBuilder {

    private PlayStatsBuilder() {
    }

    /** The extra of a video tapped in a list, as {@link com.zaltatro.fanxing.shortvideo.statistics.PlayStatistics} builds it. */
    public static String build(OpusInfo opusInfo) {
        return com.zaltatro.fanxing.shortvideo.statistics.PlayStatistics.buildExtra(opusInfo);
    }

    public static String buildExtra(OpusInfo opusInfo, int listType, int source) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("listType", listType);
            extra.put("source", source);
            if (opusInfo != null) {
                extra.put("kugouId", opusInfo.getKugou_id());
                extra.put("topicId", opusInfo.topic_id == null ? "" : opusInfo.topic_id);
            }
        } catch (JSONException e) {
            // Plain values only: nothing to throw.
        }
        return extra.toString();
    }
}
