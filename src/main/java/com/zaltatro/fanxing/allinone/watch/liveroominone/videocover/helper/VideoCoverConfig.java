package com.zaltatro.fanxing.allinone.watch.liveroominone.videocover.helper;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/**
 * The server switch of the star's video covers: when on, the star's dialog opened from the cover
 * starts on the short video tab.
 */
public class VideoCoverConfig {

    private VideoCoverConfig() {
    }

    public static boolean isEnabled() {
        return AppConstants.isVideoCoverEnabled();
    }
}
