package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.liveapi.mainframe.BubbleManager;

/**
 * The main frame's one bubble manager, handed out through MainFrameApi.
 */
public class MainFrameBubbleManager implements BubbleManager {

    private static final MainFrameBubbleManager INSTANCE = new MainFrameBubbleManager();

    private MainFrameBubbleManager() {
    }

    public static MainFrameBubbleManager getInstance() {
        return INSTANCE;
    }
}
