/*
 * Holds the single setting for a task pop-up, an integer that selects the colour type of its
 * confirm button, read and written through a plain getter and setter with a default of 0.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Description 任务-弹窗配置
 */
public class TaskCenterNoticeConfig implements BaseEntity {

    //确认按钮颜色类型
    private int confirmBtnColorType;

    // Get And Set
    /////////////////////////////////////////////////////////////////////////////////////
    public int getConfirmBtnColorType() {
        return confirmBtnColorType;
    }

    public void setConfirmBtnColorType(int confirmBtnColorType) {
        this.confirmBtnColorType = confirmBtnColorType;
    }
    /////////////////////////////////////////////////////////////////////////////////////
}
