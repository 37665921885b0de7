package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * A title row of the room's side bar: its text, whether a divider shows above it, the kind of
 * text on its right (1: the task center's entry) and its type (1: the title of the game list).
 */
public class MoreSlideTabTitleEntity implements BaseResponse {

    private String title;
    private boolean dividerVisibility;
    private int rightTextType;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDividerVisibility() {
        return dividerVisibility;
    }

    public void setDividerVisibility(boolean dividerVisibility) {
        this.dividerVisibility = dividerVisibility;
    }

    public int getRightTextType() {
        return rightTextType;
    }

    public void setRightTextType(int rightTextType) {
        this.rightTextType = rightTextType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
