package com.zaltatro.fanxing.shortvideo.song.helper;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

/**
 * Status bar helpers of the short-video pages: its height, and a transparent bar that the
 * content extends under.
 */
public class StatusBarHelper extends DisplayUtils {

    public static void apply(Activity activity) {
        if (activity != null) {
            applyWindowStyle(activity.getWindow());
        }
    }
}
