/*
 * Statistics for one promotion order: viewer counts at purchase, entered, chatted and followed,
 * with status, cost and refund. The buyer's name and avatar default to empty strings.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class PromoteOrderData implements BaseEntity {
    public long orderId;
    public int buyViewerNum;//下单时的粉丝数
    public long buyerKugouId;//推广方kugouId
    public int chatViewerNum;//新增发言粉丝数
    public int completeViewerNum;//累计完成数（进入直播间粉丝数）
    public int followViewerNum;//新增关注粉丝数
    public int status;//推广状态
    public int cost;//花费星币
    public int refund;//退款

    public String buyerNickName = "";//推广方昵称
    public String buyerUserLogo = "";//推广方头像
}
