/*
 * Holds one flag, fixed in the constructor with no setter, that says whether the slide task area
 * is expanded.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.vo;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Description 滑动任务扩展VO对象
 */
public class TaskCenterSlideTaskExtendVO implements BaseEntity {

    // 是否展开
    private boolean extend;

    public TaskCenterSlideTaskExtendVO(boolean extend) {
        this.extend = extend;
    }

    public boolean isExtend() {
        return extend;
    }
}
