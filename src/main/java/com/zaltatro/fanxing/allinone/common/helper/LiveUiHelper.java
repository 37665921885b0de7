package com.zaltatro.fanxing.allinone.common.helper;

/**
 * Keeps whether the live room's own UI is to be shown or hidden, as an embedded game last asked
 * (shown until a game hides it). The first argument of setShowState tells which of the two states
 * the call sets.
 */
public class LiveUiHelper {

    private static final LiveUiHelper INSTANCE = new LiveUiHelper();

    private final boolean[] showStates = {true, true};

    public static LiveUiHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void setShowState(boolean which, boolean show) {
        showStates[which ? 1 : 0] = show;
    }
}
