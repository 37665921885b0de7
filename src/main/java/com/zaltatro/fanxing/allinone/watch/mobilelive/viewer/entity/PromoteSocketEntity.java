/*
 * Fields shared by the promotion call and its socket push: order, buyer and streamer ids, viewer
 * progress, status and end cause.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 推广call部分和长连接推送部分字段
 */
public class PromoteSocketEntity implements BaseEntity {
    /**
     * actionId is a String that defaults to "1", not a number, so compare it as text.
     */
    public String actionId = "1";
    public long orderId;
    public int buyViewerNum;//下单粉丝数
    public long buyerKugouId;//推广方kugouId
    public String buyerNickName = "";//推广方昵称
    public long starKugouId;//主播kugouId

    public int completeViewerNum;//完成粉丝数
    public int status;
    public int endCause;//停止原因

    public long buyerFxId;
}
