/*
 * Status of one promotion order with bought and completed viewer counts, naming the buyer and the
 * streamer by two ids each.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class PromoteOrderStatusEntity implements BaseEntity {
    public long orderId;
    public int status;//推广状态
    public int buyViewerNum;//购买粉丝数
    public int completeViewerNum;//完成粉丝数
    public long buyerKugouId;//推广方kugouId
    public long buyerUserId;

    public String buyerNickName = "";//推广方昵称

    public long starKugouId;//主播kugouId

    public long starUserId;//主播用户Id
}
