package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;

/**
 * The base of the star's own live screens: the page-pause and sensor hooks that the screens
 * extend, called as the page resumes and pauses.
 */
public class BaseMobileLiveRoomActivity extends BaseUIActivity {

    @Override
    protected void onResume() {
        super.onResume();
        onStartSensors();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPagePause();
        onStopSensors();
    }

    /** The page has gone to the background. */
    protected void onPagePause() {
    }

    /** The page is in front: sensors (orientation, proximity) that the screen uses start. */
    protected void onStartSensors() {
    }

    /** The page has left the front: the screen's sensors stop. */
    protected void onStopSensors() {
    }
}
