/*
 * Holds the display settings of a category list's item cards as plain flags that the list's owner
 * sets; the class itself only stores them. A new object has every flag false and displayType 0, so
 * every optional part of a card stays hidden until it is set. CategoryViewBinder.bindStyle turns
 * showDistanceView, showNegativeReport and showNegativeDelete into the visibility of the card's
 * distance, report and delete views.
 */
package com.zaltatro.fanxing.core.modul.category.entity;

/**
 * How one item of a category list is shown: which parts of the card appear and whether the
 * negative-feedback panel is offered. Display type 1 shows a 16:9 card.
 */
public class CategoryConfig {
    private boolean showClassfiyView;
    private boolean showNegativeReport;
    /**
     * Held apart from showNegativeReport; bindStyle reads only showNegativeReport when it decides
     * whether the report view is visible.
     */
    private boolean enableNegativeReport;
    private boolean showNegativeDelete;
    private boolean recommonedOpen;
    private boolean showLable;
    private boolean showDistanceView;
    private boolean showBottomLabel;
    private boolean checkFollow;
    /**
     * Left at 0 unless it is set, so by default a card is not of type 1.
     */
    private int displayType;

    public boolean isShowClassfiyView() {
        return showClassfiyView;
    }

    public void setShowClassfiyView(boolean showClassfiyView) {
        this.showClassfiyView = showClassfiyView;
    }

    public boolean isShowNegativeReport() {
        return showNegativeReport;
    }

    public void setShowNegativeReport(boolean showNegativeReport) {
        this.showNegativeReport = showNegativeReport;
    }

    public boolean isEnableNegativeReport() {
        return enableNegativeReport;
    }

    public void setEnableNegativeReport(boolean enableNegativeReport) {
        this.enableNegativeReport = enableNegativeReport;
    }

    public boolean isShowNegativeDelete() {
        return showNegativeDelete;
    }

    public void setShowNegativeDelete(boolean showNegativeDelete) {
        this.showNegativeDelete = showNegativeDelete;
    }

    public boolean isRecommonedOpen() {
        return recommonedOpen;
    }

    public void setRecommonedOpen(boolean recommonedOpen) {
        this.recommonedOpen = recommonedOpen;
    }

    public boolean isShowLable() {
        return showLable;
    }

    public void setShowLable(boolean showLable) {
        this.showLable = showLable;
    }

    public boolean isShowDistanceView() {
        return showDistanceView;
    }

    public void setShowDistanceView(boolean showDistanceView) {
        this.showDistanceView = showDistanceView;
    }

    public boolean isShowBottomLabel() {
        return showBottomLabel;
    }

    public void setShowBottomLabel(boolean showBottomLabel) {
        this.showBottomLabel = showBottomLabel;
    }

    public void setCheckFollow(boolean checkFollow) {
        this.checkFollow = checkFollow;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }
}
