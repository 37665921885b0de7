package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * The play tab of the bottom bar: it keeps whether the play tab is the selected one and marks its
 * view while the page shows, once the splash is gone.
 */
public class BottomTabDelegate extends MessageFactory {
    private final RelativeLayout container;
    private boolean playTabSelected;
    private boolean splashFinished;

    public BottomTabDelegate(Activity activity, RelativeLayout container) {
        super(activity);
        this.container = container;
    }

    public void setPlayTabSelected(boolean selected) {
        playTabSelected = selected;
        refresh();
    }

    public void onSplashFinished() {
        splashFinished = true;
        refresh();
    }

    public void onPageResume() {
        onResume();
        refresh();
    }

    public void onPagePause() {
        onPause();
    }

    private void refresh() {
        if (rootView != null && splashFinished && !paused) {
            rootView.setSelected(playTabSelected);
        }
    }
}
