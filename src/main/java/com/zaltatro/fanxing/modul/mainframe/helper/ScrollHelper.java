package com.zaltatro.fanxing.modul.mainframe.helper;

import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.common.base.FxLog;

/**
 * Follows the loads of the live list against its scrolling: when the reader reaches the bottom
 * while the next page is still on its way, the time they wait for it is logged.
 */
public class ScrollHelper {
    private static final String TAG = "ScrollHelper";
    private boolean loading;
    private long waitStart;

    public void onRefreshStart() {
        loading = true;
    }

    public void onLoadMoreStart() {
        loading = true;
    }

    public void onReachBottom() {
        if (loading && waitStart == 0L) {
            waitStart = SystemClock.elapsedRealtime();
        }
    }

    public void onLoadComplete() {
        finish("loaded");
    }

    public void onLoadFailed() {
        finish("failed");
    }

    private void finish(String result) {
        loading = false;
        if (waitStart != 0L) {
            FxLog.d(TAG, "waited at the bottom " + (SystemClock.elapsedRealtime() - waitStart) + " ms, " + result);
            waitStart = 0L;
        }
    }
}
