package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

/**
 * The guide pages' way to the main frame: the same hand-over as MainFrameLauncher.
 */
public final class MainFrameNavigator {

    private MainFrameNavigator() {
    }

    public static void start(Activity activity, boolean animate, boolean showMain) {
        MainFrameLauncher.onSplashFinished(activity, animate, showMain);
    }
}
