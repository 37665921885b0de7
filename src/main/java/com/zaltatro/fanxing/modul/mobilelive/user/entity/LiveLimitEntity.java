/*
 * Describes a live-streaming limit with a type, a result, an unblock way and a message.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class LiveLimitEntity implements BaseEntity {
    public int type;

    public int result;

    /**
     * 解除方式，1：实名认证
     */
    public int unblockWay;

    /**
     * 限制信息
     */
    public String message;

    /**
     * True only when both result and unblockWay are 1, e.g. result 1 with unblockWay 0 gives
     * false.
     */
    public boolean isNeedToAuth() {
        return result == 1 && unblockWay == 1;
    }
}
