package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * The love-show (index 2) tab of the bottom bar: its view shows as selected while that tab is
 * shown, and each tap on it is reported.
 */
public class LoveShowHelper extends MessageFactory {
    private static final int TAB_INDEX = 2;
    private final RelativeLayout container;

    public LoveShowHelper(Activity activity, RelativeLayout container) {
        super(activity);
        this.container = container;
    }

    public void onTabClicked() {
        StatisticsReporter.onEvent(getContext(), "fx_main_tab_love_show_click");
    }

    public void onTabSelected(int tabIndex) {
        if (rootView != null) {
            rootView.setSelected(tabIndex == TAB_INDEX);
        }
    }
}
