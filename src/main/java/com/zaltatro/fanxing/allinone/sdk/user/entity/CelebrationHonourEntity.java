package com.zaltatro.fanxing.allinone.sdk.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * An honour of a celebration: its name, icon and level (1 to 3 have a badge).
 */
public class CelebrationHonourEntity implements BaseEntity {

    public String honorName = "";
    public String honorIcon = "";
    public int honorLevel;
}
