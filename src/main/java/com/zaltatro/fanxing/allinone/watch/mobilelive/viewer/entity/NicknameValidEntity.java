package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The answer of the nickname check: data 0 when the nickname may stay, 1 when it must be changed.
 */
public class NicknameValidEntity implements BaseEntity {
    public int data;

    public int getData() {
        return data;
    }
}
