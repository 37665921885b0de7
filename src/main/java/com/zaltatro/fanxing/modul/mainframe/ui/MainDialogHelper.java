package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * The mine tab's tip: its view is marked while the mine tab is not the one shown, and cleared once
 * the user is on it.
 */
public class MainDialogHelper extends MessageFactory {
    private boolean onMineTab;

    public MainDialogHelper(Activity activity) {
        super(activity);
    }

    public void onTabChanged(boolean mineTab) {
        onMineTab = mineTab;
        refresh();
    }

    public void onPageResume() {
        onResume();
        refresh();
    }

    private void refresh() {
        if (rootView != null) {
            rootView.setActivated(!onMineTab);
        }
    }
}
