/*
 * Holds one live title for a card behind getters. showing is the only field with a setter, so it
 * is the one state the display side changes.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 直播间标题（列表卡片上的 labelV2）：标题文字、类型与 id，回放标题带回放 id。
 */
public class LiveTitleEntity implements BaseResponse {
    /**
     * Starts as "" so getTitle does not return null when the data has no title, unless the data
     * sets it to null.
     */
    private String title = "";
    private int titleType;
    private long titleId;
    private long playbackId;
    /** 1 表示标题带数字 */
    private int showType;
    /** 1 表示标题需要跑马灯 */
    private int marquee;
    private long enterRoomId;
    /**
     * transient keeps showing out of Java serialization and out of Gson by default, so it is a
     * local display flag that starts false on each parse.
     */
    private transient boolean showing;

    public String getTitle() {
        return title;
    }

    public int getTitleType() {
        return titleType;
    }

    public long getTitleId() {
        return titleId;
    }

    public long getPlaybackId() {
        return playbackId;
    }

    public int getShowType() {
        return showType;
    }

    public boolean isTitleNeedMarquee() {
        return marquee == 1;
    }

    public long getEnterRoomId() {
        return enterRoomId;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
