package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A user offered the star a reward challenge (room socket 400403).
 */
public class ChallengeOrderCreatedEntity implements BaseEntity {
    public long orderId;
    public long kugouId;
    public long starKugouId;
    public String title = "";
    public String remark = "";
    public long coin;
    public int richLevel;
    public String nickName = "";
    public int timeCount;
}
