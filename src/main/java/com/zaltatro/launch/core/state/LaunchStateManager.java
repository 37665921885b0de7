package com.zaltatro.launch.core.state;

/**
 * The state of the app's launch (1 while a launch is in progress) and its extra state; the main
 * frame sets both back to 0 once it shows.
 */
public class LaunchStateManager {
    private static final LaunchStateManager INSTANCE = new LaunchStateManager();
    private volatile int state;
    private volatile int extraState;

    public static LaunchStateManager getInstance() {
        return INSTANCE;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setExtraState(int extraState) {
        this.extraState = extraState;
    }
}
