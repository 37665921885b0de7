/*
 * Response entity for video small-window settings; both values start at -1 until assigned.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 类描述：视频小窗内容
 */
public class RecExtEntity implements BaseResponse {

    public int videoCoverPlayNum = -1;//视频小窗播放轮次
    public int playTag = -1;//自动化投放标志
}
