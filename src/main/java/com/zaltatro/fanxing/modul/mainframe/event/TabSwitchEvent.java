package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Asks the tab page that holds a sub-tab list to select the sub-tab with the given id, or, when
 * made from a name, the sub-tab of that name. A tabId of -1 matches no id.
 */
public class TabSwitchEvent {
    public int tabId = -1;
    private String tabName;
    private boolean smooth = true;

    public TabSwitchEvent(int tabId) {
        this.tabId = tabId;
    }

    public TabSwitchEvent(String tabName) {
        this.tabName = tabName;
    }

    public int getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public boolean isSmooth() {
        return smooth;
    }

    public void setSmoothScroll(boolean smooth) {
        this.smooth = smooth;
    }
}
