/*
 * A plain response holder with public fields and no logic. The code here gives no unit for addTime
 * or interval.
 */
package com.zaltatro.allinone.watch.dynamic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 动态互动消息的新消息提示：条数、最新一条的内容、发送者头像、时间与提示间隔
 */
public class HasNewMsgEntity implements BaseResponse {
    public int totalCount;
    public String content;
    public String userLogo;
    public long addTime;
    public int interval;
}
