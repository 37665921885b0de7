/*
 * Carries the single boolean status produced by a young-mode verification request.
 */
package com.zaltatro.fanxing.core.modul.user.youngmode.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 青少年模式验证结果
 *
 */
public class VerifyYoungModeEntity implements BaseEntity {
    public boolean status;
}
