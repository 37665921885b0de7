package com.zaltatro.fanxing.modul.mainframe.entity;

/**
 * What a list's pk state poller is built for: the tab whose rooms it polls and the key of the page
 * that holds the tab.
 */
public class PkStateModelBO {
    private ClassifyTabEntity tab;
    private int tabKey;

    public ClassifyTabEntity getTab() {
        return tab;
    }

    public void setTab(ClassifyTabEntity tab) {
        this.tab = tab;
    }

    public int getTabKey() {
        return tabKey;
    }

    public void setTabKey(int tabKey) {
        this.tabKey = tabKey;
    }
}
