package com.zaltatro.fanxing.modul.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 与某用户的聊天状态：能否向其搭讪（pickUpUseful 为 1 时可以）
 */
public class CheckChatStateEntity implements BaseEntity {
    public int pickUpUseful;

    public boolean isPickUpUseful() {
        return pickUpUseful == 1;
    }
}
