/*
 * One page of a highlight list. hasNext and publishLimit are ints read through getters. starInfo
 * is a public, writable field, unlike the private fields.
 */
package com.zaltatro.allinone.watch.dynamic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.guard.entity.UserHightLightListItem;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.List;

/**
 * 个人集锦列表的一页：视频、是否还有下一页、可发布上限与主播信息
 */
public class UserHLVideoListEntity implements BaseResponse {

    private int hasNext;
    private int publishLimit;
    private List<UserHightLightListItem> list;
    public DynamicsDetailEntity.StarInfo starInfo;

    public int getHasNext() {
        return hasNext;
    }

    public int getPublishLimit() {
        return publishLimit;
    }

    public List<UserHightLightListItem> getList() {
        return list;
    }
}
