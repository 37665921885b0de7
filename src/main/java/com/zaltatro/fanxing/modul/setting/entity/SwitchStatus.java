package com.zaltatro.fanxing.modul.setting.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A privacy switch as the server keeps it: switchStatus 1 on, 2 off.
 */
public class SwitchStatus implements BaseEntity {
    public int switchStatus;
}
