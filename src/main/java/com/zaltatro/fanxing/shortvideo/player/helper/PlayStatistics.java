package com.zaltatro.fanxing.shortvideo.player.helper;

import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * The play quality of one player page: for each opened source, the time to its first frame, how
 * often it stalled (info 0), whether it played to the end and the error it ended with. A source's
 * figures are reported when the page is left or destroyed on screen, or when it fails.
 */
public class PlayStatistics {
    private String link;
    private int retryCount;
    private boolean proxy;
    private long openTime;
    private int firstFrameTime = -1;
    private int stallCount;
    private boolean completed;
    private boolean pending;

    public void onOpenSource(String link, int retryCount, boolean proxy) {
        this.link = link;
        this.retryCount = retryCount;
        this.proxy = proxy;
        this.openTime = SystemClock.elapsedRealtime();
        this.firstFrameTime = -1;
        this.stallCount = 0;
        this.completed = false;
        this.pending = true;
    }

    public void onFirstFrameRendered(int renderTime) {
        firstFrameTime = renderTime > 0 ? renderTime : (int) (SystemClock.elapsedRealtime() - openTime);
    }

    public void onInfo(PlayerAdapter player, int what, int extra, Object data) {
        // what 0: the player waits for data after its first frame
        if (what == 0 && firstFrameTime >= 0) {
            stallCount++;
        }
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void onError(int what, int extra) {
        report(what, extra);
    }

    public void onPageSelected(boolean selected) {
        if (!selected) {
            report(0, 0);
        }
    }

    public void onDestroy(boolean visible) {
        if (visible) {
            report(0, 0);
        }
    }

    private void report(int errorWhat, int errorExtra) {
        if (!pending) {
            return;
        }
        pending = false;
        StatisticsReporter.onEvent("fx_sv_play_quality", link, retryCount, proxy ? 1 : 0, firstFrameTime,
                stallCount, completed ? 1 : 0, errorWhat, errorExtra);
    }
}
