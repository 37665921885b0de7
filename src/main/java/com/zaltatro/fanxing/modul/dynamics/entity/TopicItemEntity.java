package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A topic row of the topic list: a followed or hot topic from the server, or a header or empty
 * row the client adds (uiType 1 hot, 2 followed, 3 header, 4 empty).
 */
public class TopicItemEntity implements BaseEntity {
    private String id;
    private String content;
    private int newMsgCount;
    private boolean hasClick;
    private int uiType;
    /** The topic's heat, as the search page's topic rank shows it. */
    private long heat;
    /** The topic's cover picture and its one-line introduction, as the search results show them. */
    private String img;
    private String detail;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getHeat() {
        return heat;
    }

    public String getImg() {
        return img;
    }

    public String getDetail() {
        return detail;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public boolean isHasClick() {
        return hasClick;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }
}
