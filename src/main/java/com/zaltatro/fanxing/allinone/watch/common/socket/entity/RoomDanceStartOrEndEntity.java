/*
 * Start-or-end payload for a dance order; type and status are int codes whose values are described
 * on the fields themselves. orderId is a long here, and the nickname, logo and remark strings
 * default to "".
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class RoomDanceStartOrEndEntity implements BaseEntity {
    /**
     * 点火type=1，跳舞结束type=2
     */
    public int type;
    public String nickName = "";
    public String userLogo = "";
    public String remark = "";

    /**
     * status=1唯一房间点火 status=2欺骗房间点火
     */
    public int status;
    public long orderId;
    public long starKugouId;
    public long userId;
    public long kugouId;
    public long rewardCoin;
    public int richLevel;
}
