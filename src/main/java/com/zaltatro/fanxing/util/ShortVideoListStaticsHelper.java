package com.zaltatro.fanxing.util;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The statistics of the short videos a list shows: each video is counted once while the helper
 * lives, with the list it shows in (listType) and the kind of report (1 shown, 2 played). The
 * videos are held until {@link #report()}, which sends them in one event.
 */
public class ShortVideoListStaticsHelper {

    private final int listType;
    private final int kind;
    private int pageSize;
    private final Set<String> counted = new HashSet<>();
    private final List<String> pending = new ArrayList<>();

    public ShortVideoListStaticsHelper(int listType, int kind) {
        this.listType = listType;
        this.kind = kind;
    }

    /** The video showed in the list: counted the first time only. */
    public void addShowId(String videoId) {
        if (TextUtils.isEmpty(videoId) || !counted.add(videoId)) {
            return;
        }
        pending.add(videoId);
    }

    public void track(String videoId) {
        addShowId(videoId);
    }

    public void record(String videoId) {
        addShowId(videoId);
    }

    /** The video came into view in the list: as {@link #addShowId(String)}. */
    public void addExposure(String videoId) {
        addShowId(videoId);
    }

    /** The video was played: as {@link #addShowId(String)}. */
    public void recordPlay(String videoId) {
        addShowId(videoId);
    }

    /** The page size of the list, sent with the next report. */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Sends the videos held since the last report, if any. */
    public void report() {
        if (pending.isEmpty()) {
            return;
        }
        StatisticsReporter.onEvent("fx_shortvideo_list_show", String.valueOf(listType), String.valueOf(kind),
                TextUtils.join(",", pending), String.valueOf(pageSize));
        pending.clear();
    }

    /** The list stops showing: as {@link #report()}. */
    public void flush() {
        report();
    }

    /** The list of the tab stops showing: as {@link #report()}. */
    public void onEventShortVideoListExpose(String tab) {
        report();
    }
}
