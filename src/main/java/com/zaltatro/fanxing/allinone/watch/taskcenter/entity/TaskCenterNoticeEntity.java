/*
 * Holds the content of a task center notice popup. NoticeDialogs reads the title, text and button
 * text, and hands the whole entity to the task center adapter on a click.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 任务中心的提示弹窗：标题、说明、按钮文字，点按钮后按 jumpType 跳转，extra 为跳转的附加参数
 */
public class TaskCenterNoticeEntity implements BaseEntity {

    /**
     * The three texts start empty, and NoticeDialogs treats empty as absent, dropping the title
     * and using its default button text.
     */
    private String title = "";
    private String desc = "";
    private String buttonText = "";
    private int jumpType;
    private int popupType;
    /**
     * Kept as Object, so readers must cast it.
     */
    private Object extra;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setPopupType(int popupType) {
        this.popupType = popupType;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
