/*
 * Holds two display flags for a task item: whether its name includes progress and whether it takes
 * the slide-item style.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Description 任务显示业务BO对象
 */
public class TaskCenterTaskShowBO implements BaseEntity {

    //名称是否包含进度 true-包含 false-无进度
    private boolean nameIncludeProgress = true;

    //任务项是否需要显示滑动任务项的样式
    private boolean isSlide;

    // Get and Set
    ///////////////////////////////////////////////////////////////////////////////////
    public boolean isNameIncludeProgress() {
        // Defaults to true, so a new object reports that the name shows progress until
        // setNameIncludeProgress(false) is called.
        return nameIncludeProgress;
    }

    public void setNameIncludeProgress(boolean nameIncludeProgress) {
        this.nameIncludeProgress = nameIncludeProgress;
    }

    /**
     * Defaults to false because the field has no initializer.
     */
    public boolean isSlide() {
        return isSlide;
    }

    public void setSlide(boolean slide) {
        isSlide = slide;
    }
    ///////////////////////////////////////////////////////////////////////////////////
}
