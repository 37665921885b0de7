package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The dance service of a reward started or ended in the room (room socket 304008).
 */
public class DanceStartOrEndServiceSocketEntity implements BaseEntity {
    public long kugouId;
    public long rewardId;
    public String starNickName = "";
    public int status;
    public int type;
    public String userLogo = "";
    public String userNickName = "";
}
