package com.zaltatro.framework.live.state;

import com.zaltatro.fanxing.modul.doublestream.state.DoubleStreamState;

/**
 * The state of the star's double stream live screen (0 closed, 1 open) and whether its live is
 * active. The app reads it as DoubleStreamState (the main frame holds its pending dialogs while it
 * is active).
 */
public class LiveStateTracker {

    private static final LiveStateTracker INSTANCE = new LiveStateTracker();

    public static LiveStateTracker getInstance() {
        return INSTANCE;
    }

    /** A closed screen's live is no longer active. */
    public void setState(int state) {
        if (state == 0) {
            DoubleStreamState.active = false;
        }
    }

    public void setActive(boolean active) {
        DoubleStreamState.active = active;
    }
}
