package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Asks the main frame to switch to the bottom tab at tabIndex; tabName names the home channel to show there.
 */
public class SwitchTabEvent {
    public int tabIndex;
    private String tabName;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
