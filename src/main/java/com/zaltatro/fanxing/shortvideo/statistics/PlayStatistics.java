package com.zaltatro.fanxing.shortvideo.statistics;

import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The extra field of the short-video play statistics: who made the video and its topic.
 */
public class PlayStatistics {

    public static String buildExtra(OpusInfo opus) {
        JSONObject extra = new JSONObject();
        if (opus == null) {
            return extra.toString();
        }
        try {
            extra.put("kugou_id", opus.kugou_id);
            extra.put("topic_id", opus.topic_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra.toString();
    }
}
