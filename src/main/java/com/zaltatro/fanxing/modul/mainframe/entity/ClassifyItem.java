package com.zaltatro.fanxing.modul.mainframe.entity;

/**
 * One tile of the classify panel: the tab it opens. A fixed tab cannot be dragged.
 */
public class ClassifyItem {
    public ClassifyTabEntity tab;

    public boolean isFixed() {
        return tab == null || tab.isFixed();
    }
}
