package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * 侧边栏-消息中心的一组消息：同一 newsType 的消息详情
 */
public class SlideBarMessageListEntity implements BaseResponse {
    /**
     * 消息类型
     */
    public int newsType;
    /**
     * 消息详情
     */
    public List<SlideBarActivityMessageEntity> detailList;
}
