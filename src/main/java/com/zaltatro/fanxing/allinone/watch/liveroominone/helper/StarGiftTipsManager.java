package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/**
 * The room's tip that offers to send the gift another user's full-show gift just played: one such
 * tip shows at a time (until it finishes, is tapped or its time has run out, should its room go
 * first), and none shows while the viewer has turned other users' gift effects off.
 */
public class StarGiftTipsManager {

    private static final StarGiftTipsManager INSTANCE = new StarGiftTipsManager();

    /** When the tip that shows started (SystemClock.elapsedRealtime), 0 when none shows. */
    private long shownAt;

    private StarGiftTipsManager() {
    }

    public static StarGiftTipsManager getInstance() {
        return INSTANCE;
    }

    /** A tip started showing. */
    public synchronized void onTipsShown() {
        shownAt = SystemClock.elapsedRealtime();
    }

    /** The tip ran its time out. */
    public synchronized void onTipsFinished() {
        shownAt = 0;
    }

    /** The tip was tapped: it has done its job (a send that follows shows it again). */
    public synchronized void onTipsClicked() {
        shownAt = 0;
    }

    /** A tip already shows, so a new one waits. */
    public synchronized boolean isOtherTipsShowing() {
        return shownAt > 0 && SystemClock.elapsedRealtime() - shownAt < AppConstants.getStarGiftProgressDuration();
    }

    /** Tips of others' gifts are off while those gifts' effects are hidden. */
    public boolean isTipsDisabled() {
        return ClearScreenStateHelper.isGiftAnimHidden(false);
    }
}
