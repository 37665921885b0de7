/*
 * Holds the display options of one home list page, and travels in a Bundle through Java
 * serialization, so every field must stay serializable. Most fields start as false, 0 or null;
 * existBottomBar alone starts true, so a page counts on the bottom tab bar unless told otherwise.
 * The setters do no checks and store any value as given, null strings included. displayType 0
 * means the default style, since only 1 picks the large category card.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.io.Serializable;

/**
 * 首页列表页的展示配置，以 "KEY_HOME_LIST_CONFIG" 放进 Bundle。
 */
public class HomeListConfigEntity implements BaseEntity, Serializable {

    private int displayType;// 1 分类页大卡样式
    private String recomJson;// 列表曝光/进房上报时合并进房间的推荐参数
    private String realBiCid;
    private String emptyDesc;
    private boolean existBottomBar = true;// 页面底部有主框架的 tab 栏
    private boolean singleTab;
    private boolean showDistanceView;
    private boolean showTopRoomHolderPadding;

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getRecomJson() {
        return recomJson;
    }

    public void setRecomJson(String recomJson) {
        this.recomJson = recomJson;
    }

    public void setRealBiCid(String realBiCid) {
        this.realBiCid = realBiCid;
    }

    public String getEmptyDesc() {
        return emptyDesc;
    }

    public void setEmptyDesc(String emptyDesc) {
        this.emptyDesc = emptyDesc;
    }

    public boolean isExistBottomBar() {
        return existBottomBar;
    }

    public void setExistBottomBar(boolean existBottomBar) {
        this.existBottomBar = existBottomBar;
    }

    public boolean isSingleTab() {
        return singleTab;
    }

    public void setSingleTab(boolean singleTab) {
        this.singleTab = singleTab;
    }

    public boolean isShowDistanceView() {
        return showDistanceView;
    }

    public void setShowDistanceView(boolean showDistanceView) {
        this.showDistanceView = showDistanceView;
    }

    public boolean isShowTopRoomHolderPadding() {
        return showTopRoomHolderPadding;
    }

    public void setShowTopRoomHolderPadding(boolean showTopRoomHolderPadding) {
        this.showTopRoomHolderPadding = showTopRoomHolderPadding;
    }
}
