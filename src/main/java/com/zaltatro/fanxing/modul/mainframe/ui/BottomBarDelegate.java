package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * The bottom tab bar of the main frame: it stays hidden behind the splash and shows once the main
 * frame tells it that the home page is ready.
 */
public class BottomBarDelegate extends MessageFactory {
    private boolean ready;

    public BottomBarDelegate(Activity activity) {
        super(activity);
    }

    public void notifyReady() {
        if (ready || isHostInvalid()) {
            return;
        }
        ready = true;
        View tabBar = getActivity().findViewById(com.zaltatro.fanxing.R.id.fx_main_tab_bar);
        if (tabBar != null && tabBar.getVisibility() != View.VISIBLE) {
            tabBar.setVisibility(View.VISIBLE);
        }
    }
}
