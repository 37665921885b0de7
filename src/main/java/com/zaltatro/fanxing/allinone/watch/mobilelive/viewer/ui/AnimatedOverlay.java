package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.view.View;

/**
 * A broadcast that slides over the room: shown, played and hidden after a while, with a scan
 * light that can be stopped.
 */
public interface AnimatedOverlay {
    void show();

    void playAndScheduleHide();

    void stopScan();

    void onDismissed();

    View getView();
}
