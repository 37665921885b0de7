package com.zaltatro.fanxing.shortvideo.song.helper;

import android.app.Activity;

/**
 * Window style of the short-video and dynamics pages: a transparent status bar that the content
 * extends under.
 */
public class ShortVideoThemeHelper {

    private ShortVideoThemeHelper() {
    }

    public static void apply(Activity activity) {
        StatusBarHelper.apply(activity);
    }
}
