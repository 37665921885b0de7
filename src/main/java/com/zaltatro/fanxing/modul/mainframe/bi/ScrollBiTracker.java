/*
 * Times one drag of a list. onScrollStart stamps the first start with elapsedRealtime.
 * onScrollStop reports the elapsed time with the cid, then resets. A zero start time means no drag
 * is being timed. After release, a stop reports nothing because the activity is gone.
 */
package com.zaltatro.fanxing.modul.mainframe.bi;

import android.app.Activity;
import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.common.bi.BiReporter;

/** Reports each drag of a list page (its category id) with how long the list moved. */
public class ScrollBiTracker {
    private final int cid;
    private Activity activity;
    private long scrollStart;

    private ScrollBiTracker(int cid, Activity activity) {
        this.cid = cid;
        this.activity = activity;
    }

    public static ScrollBiTracker create(int cid, Activity activity) {
        return new ScrollBiTracker(cid, activity);
    }

    public void onScrollStart() {
        // Only the first start of a drag counts, so repeated start calls do not shorten the
        // reported time.
        if (scrollStart == 0L) {
            scrollStart = SystemClock.elapsedRealtime();
        }
    }

    public void onScrollStop() {
        if (scrollStart != 0L && activity != null) {
            BiReporter.onEvent(activity, "fx_list_scroll", String.valueOf(cid),
                    String.valueOf(SystemClock.elapsedRealtime() - scrollStart));
        }
        // The reset also runs when nothing was reported, so the next start begins a new drag.
        scrollStart = 0L;
    }

    public void release() {
        activity = null;
        scrollStart = 0L;
    }
}
