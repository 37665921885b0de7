package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.frame.FrameDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.ui.MoreSlideTabAdapter;

import java.util.ArrayList;

import kotlin.Pair;

public interface MoreTabPanelContract {

    public interface MoreTabPanelCallback {
        Activity getHostActivity();

        /** The page the panel is on, under the name the presenter reads. */
        default Activity getContextActivity() {
            return getHostActivity();
        }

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

    /** The more tab's presenter, as its panel drives it. */
    public interface MoreTabPanelView extends FrameDelegate {
        void bindRoom(long roomId);

        void loadTabData();

        void refresh(boolean forceRefresh);

        /** A tap on the row at pos (of the adapter's viewType), or on one of its views. */
        void onItemClick(View itemView, MoreSlideTabAdapter adapter, int pos, int viewType);

        void rebuildDisplayList();

        void scheduleDelayedCallback();

        void onShow();

        void onHide();

        void onResume();

        void onPause();

        void onStatusChanged(int status);

        void onDestroy();
    }
}
