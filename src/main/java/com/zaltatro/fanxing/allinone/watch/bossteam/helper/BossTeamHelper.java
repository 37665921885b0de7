package com.zaltatro.fanxing.allinone.watch.bossteam.helper;

/**
 * Whether the boss team's call summaries shown are out of date (dirty): the summary page shows
 * its tip while they are, and clears the flag each time it loads them again.
 */
public class BossTeamHelper {
    private static final BossTeamHelper INSTANCE = new BossTeamHelper();

    public boolean dirty;

    private BossTeamHelper() {
    }

    public static BossTeamHelper getInstance() {
        return INSTANCE;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** The summaries were loaded anew: they are up to date. */
    public void reset() {
        dirty = false;
    }
}
