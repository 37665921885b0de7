/*
 * Plain data holder for a star's label setting: whether changing it is allowed, the tag word-cloud
 * text, and the reason when it is not.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class StarNewLabelEntity implements BaseEntity {
    /**
     * 用户ID
     */
    public long starKugouId;
    /**
     * true. 允许操作 false.不允许
     */
    public boolean allowSetting;
    /**
     * 标签词云
     */
    public String slogan;
    /**
     * 不允许原因
     */
    public String notAllowReason;
}
