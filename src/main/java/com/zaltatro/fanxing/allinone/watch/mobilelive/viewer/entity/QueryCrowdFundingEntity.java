/*
 * Two-field response saying whether to show the crowdfunding entry and which page link to open.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 众筹房返回的实体
 */
public class QueryCrowdFundingEntity implements BaseEntity{
    public boolean show;//是否展示
    public String link;//众筹页面链接
}
