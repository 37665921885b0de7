package com.zaltatro.fanxing.util;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

import java.util.HashSet;
import java.util.Set;

/**
 * The statistics of the short videos a list shows: each video is reported once while the helper
 * lives, with the list it shows in (listType) and the kind of report (1 shown, 2 played).
 */
public class ShortVideoListStaticsHelper {

    private final int listType;
    private final int kind;
    private final Set<String> reported = new HashSet<>();

    public ShortVideoListStaticsHelper(int listType, int kind) {
        this.listType = listType;
        this.kind = kind;
    }

    /** The video showed in the list: reported the first time only. */
    public void addShowId(String videoId) {
        if (TextUtils.isEmpty(videoId) || !reported.add(videoId)) {
            return;
        }
        StatisticsReporter.onEvent("fx_shortvideo_list_show", String.valueOf(listType), String.valueOf(kind), videoId);
    }

    /** The list stops showing: each video goes out as it shows, so nothing is held back to send. */
    public void flush() {
    }

    /** The video came into view in the list: the same report as {@link #addShowId(String)}. */
    public void addExposure(String videoId) {
        addShowId(videoId);
    }

    /** The list of the tab stops showing: as {@link #flush()}. */
    public void onEventShortVideoListExpose(String tab) {
        flush();
    }
}
