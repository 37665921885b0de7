package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * One privilege of a rich level: its icon, its two description lines, and whether only the kucy
 * app has it (onlyKcy 1).
 */
public class KucyPrivilegeEntity implements BaseEntity {
    public int arliveRichLevel;
    public String icon;
    public String upDesc;
    public String downDesc;
    public int onlyKcy;
}
