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

    public String getId() {
        return id;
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
