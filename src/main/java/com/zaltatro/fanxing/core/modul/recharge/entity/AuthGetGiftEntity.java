/*
 * Carries one integer, status, for the real-name authentication gift's claim state, and nothing
 * else.
 */
package com.zaltatro.fanxing.core.modul.recharge.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 实名认证礼物的领取状态：status 为 1 时可领
 */
public class AuthGetGiftEntity implements BaseEntity {
    public int status;
}
