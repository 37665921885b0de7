package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.frame.FrameDelegate;

import java.util.ArrayList;

import kotlin.Pair;

public interface MoreTabPanelContract {

    public interface MoreTabPanelCallback {
        Activity getHostActivity();

        void onPanelHidden();

        void onPanelShown();

        void refreshPanel();

        void setPanelEnabled(boolean enabled, boolean isRefreshing);

        void setTabState(int tabId, int state);

        /**
         * Each pair holds an Integer first and an arbitrary payload second. The list must be an
         * ArrayList.
         */
        void showPanelItems(ArrayList<Pair<Integer, Object>> items);
    }

    public interface MoreTabPanelView extends FrameDelegate {
    }
}
