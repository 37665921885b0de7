package com.zaltatro.fanxing.shortvideo.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the short video upload.
 */
public class ShortVideoUtils {

    private ShortVideoUtils() {
    }

    /** The comment written into a converted video: where it was recorded from and with which camera. */
    public static String buildComment(int origin, int cameraFacing) {
        JSONObject comment = new JSONObject();
        try {
            comment.put("origin", origin);
            comment.put("camera_facing", cameraFacing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return comment.toString();
    }
}
