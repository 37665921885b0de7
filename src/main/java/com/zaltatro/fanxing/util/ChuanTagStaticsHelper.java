package com.zaltatro.fanxing.util;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The exposure statistics of the videos picked into a ChuanChuan (tag) list: each video is counted
 * once while the helper lives and held until {@link #report()}, which sends them under the given
 * statistics key.
 */
public class ChuanTagStaticsHelper {

    private final String eventKey;
    private final Set<String> counted = new HashSet<>();
    private final List<String> pending = new ArrayList<>();

    public ChuanTagStaticsHelper(String eventKey) {
        this.eventKey = eventKey;
    }

    public void addExposure(String videoId) {
        if (TextUtils.isEmpty(videoId) || !counted.add(videoId)) {
            return;
        }
        pending.add(videoId);
    }

    /** Sends the videos held since the last report, if any. */
    public void report() {
        if (pending.isEmpty()) {
            return;
        }
        StatisticsReporter.onEvent(eventKey, TextUtils.join(",", pending));
        pending.clear();
    }
}
