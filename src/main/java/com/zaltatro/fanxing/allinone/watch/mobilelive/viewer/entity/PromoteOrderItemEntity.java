/*
 * One promotion order as used by PromoteOrderListEntity and PromoteBuyPageStatusEntity. It holds
 * buyer ids, name, avatar and richLevel, viewer counts and status, and its text fields start
 * empty.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class PromoteOrderItemEntity implements BaseEntity {
    public long orderId;
    public int buyViewerNum;//下单时的粉丝数
    public long buyerKugouId;//推广方kugouId
    public long buyerUserId;//推广方userId
    public int completeViewerNum;//累计完成数（进入直播间粉丝数）
    public int status;//推广状态
    public int richLevel;
    public String buyerNickName = "";//推广方昵称
    public String buyerUserLogo = "";//推广方头像
}
