package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

/**
 * What a warning about the star's cover or title offers.
 */
public final class StarWarnHelper {

    private StarWarnHelper() {
    }

    /**
     * The warning's button opens the cover and tag panel (as the settings' cover entry does), but
     * for the lives whose cover that panel does not set.
     */
    public static boolean isNewFeedbackEntrance() {
        return !(MobileLiveStaticCache.isAbsStarLive() || MobileLiveStaticCache.isChatLive() || MobileLiveStaticCache.isGameLive());
    }
}
