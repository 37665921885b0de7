package com.zaltatro.shortvideo.utils;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;

/**
 * Statistics of the short video publishing.
 */
public class SvStatistics {

    protected SvStatistics() {
    }

    /** The publish button was pressed for the session's video: where it was made, and its song. */
    public static void onEventPressPublish(RecordSession session) {
        if (session == null) {
            return;
        }
        StatisticsReporter.onEvent("fx_sv_press_publish", session.getOrigin(), session.getSrc(), session.getAudioId());
    }
}
