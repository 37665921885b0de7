package com.zaltatro.fanxing.modul.mainframe.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * The selected bottom tab of the main frame, for the pages that follow it: the tab controller sets
 * it on each selection, and the registered listeners hear of each change (refresh hands them the
 * current tab again).
 */
public class MainTabManager {

    private static final MainTabManager INSTANCE = new MainTabManager();

    public interface Listener {
        void onSelectedTabChanged(int position);
    }

    private final List<Listener> listeners = new ArrayList<>();
    private int selectedTab = -1;

    private MainTabManager() {
    }

    public static MainTabManager getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void setSelectedTab(int position) {
        if (position == selectedTab) {
            return;
        }
        selectedTab = position;
        notifyListeners();
    }

    public void refresh() {
        if (selectedTab >= 0) {
            notifyListeners();
        }
    }

    private void notifyListeners() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onSelectedTabChanged(selectedTab);
        }
    }
}
