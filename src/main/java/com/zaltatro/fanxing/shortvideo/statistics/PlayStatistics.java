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

    /** The video's fields of the player page's play events: its id, who made it and its topic. */
    public static String buildOpusParams(OpusInfo opus) {
        return opusParams(opus).toString();
    }

    /** The video played as the player page opens, with the list it was opened from. */
    public static String buildEnterPlayParams(OpusInfo opus, int sourceType, String sourceExtra) {
        JSONObject params = opusParams(opus);
        try {
            params.put("source", sourceType);
            params.put("source_extra", sourceExtra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    /** The video that a swipe in the player page's list went to: the same fields as the entering play. */
    public static String buildSwitchPageParams(OpusInfo opus, int sourceType, String sourceExtra) {
        return buildEnterPlayParams(opus, sourceType, sourceExtra);
    }

    private static JSONObject opusParams(OpusInfo opus) {
        JSONObject params = new JSONObject();
        try {
            params.put("video_id", opus.id);
            params.put("kugou_id", opus.kugou_id);
            params.put("topic_id", opus.topic_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
