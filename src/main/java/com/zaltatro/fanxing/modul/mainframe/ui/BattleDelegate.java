/*
 * Keeps the ids of the live tab's rooms that are on screen. When ids are added or focus is set, it
 * logs a BI event with their count. The event is sent only while the tab is focused, no pendant
 * shows, the page is added and the set is not empty. Removing ids or changing the pendant state
 * never reports.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Follows which rooms of the live tab are on screen for the battle marks on their tiles, while
 * the tab is focused and no pendant covers the list's corner.
 */
public class BattleDelegate extends MessageFactory {
    private final Fragment page;
    /**
     * Duplicates collapse and removal only happens through onRoomIdsRemoved. For example, adding
     * {1, 2} and then {2, 3} reports 2 and then 3.
     */
    private final Set<Long> visibleRoomIds = new LinkedHashSet<>();
    private boolean tabFocused;
    private boolean pendantShowing;

    public BattleDelegate(Activity activity, Fragment page) {
        super(activity);
        this.page = page;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // Also kept as rootView, the inherited view field.
        rootView = view;
    }

    public void onRoomIdsUpdated(long[] roomIds) {
        for (long roomId : roomIds) {
            visibleRoomIds.add(roomId);
        }
        report();
    }

    public void onRoomIdsRemoved(long[] roomIds) {
        for (long roomId : roomIds) {
            visibleRoomIds.remove(roomId);
        }
    }

    public void setPendantShowing(boolean showing) {
        pendantShowing = showing;
    }

    public void setTabFocused(boolean focused) {
        // Reports even when focus is lost, but the tabFocused check in report stops it then.
        tabFocused = focused;
        report();
    }

    private void report() {
        if (tabFocused && !pendantShowing && page.isAdded() && !visibleRoomIds.isEmpty()) {
            BiReporter.onEvent(getContext(), "fx_main_battle_rooms_show", String.valueOf(visibleRoomIds.size()));
        }
    }
}
