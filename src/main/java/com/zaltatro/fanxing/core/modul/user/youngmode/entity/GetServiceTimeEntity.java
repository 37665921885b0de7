/*
 * Carries the server time, as a long, returned by a time request.
 */
package com.zaltatro.fanxing.core.modul.user.youngmode.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 获取服务器时间接口
 *
 */
public class GetServiceTimeEntity implements BaseEntity {
    public long serviceTime;
}
