package com.zaltatro.fanxing.core.common.helper;

import android.view.View;

/**
 * The category lists' name for the exposure checks of ExposureTracker.
 */
public class ExposureChecker extends ExposureTracker {

    /** An item counts as seen once it shows whole on screen. */
    public static boolean isExposed(View view) {
        return isFullyVisible(view);
    }

    /** A room that was seen, as the exposure report takes it. */
    public static class ExposureItem extends RoomExposureItem {
        public ExposureItem(int roomId, String tag, long userId, int pageIndex, int type, int otherValue) {
            super(roomId, tag, userId, pageIndex, type, otherValue);
        }
    }
}
