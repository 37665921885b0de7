package com.zaltatro.fanxing.core.module.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Nickname check result: isEnable 1 means usable; 0 means unusable, and reason then says why.
 */
public class CheckNicknameEntity implements BaseEntity {
    public int isEnable = 0;    /**0:不可用,1:可用*/
    public String reason = "";           /**可用才会返回空，不可用会返回原因*/
}
