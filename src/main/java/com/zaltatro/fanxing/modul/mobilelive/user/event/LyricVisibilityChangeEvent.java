/*
 * Carries one public boolean, isShow, set by the constructor and mutable afterwards; the class
 * also implements BaseEntity.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class LyricVisibilityChangeEvent implements BaseEntity {
    public LyricVisibilityChangeEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow;
}
