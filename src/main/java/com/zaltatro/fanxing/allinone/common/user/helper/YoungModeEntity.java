package com.zaltatro.fanxing.allinone.common.user.helper;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 青少年（家长）模式下的限制项
 */
public class YoungModeEntity implements BaseEntity {

    /**
     * 1：限制发布动态
     */
    public int dynamicFlag;

    /**
     * 1：观看时长已达上限
     */
    public int watchLimitFlag;
}
