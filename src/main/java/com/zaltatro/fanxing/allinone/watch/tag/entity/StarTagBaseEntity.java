package com.zaltatro.fanxing.allinone.watch.tag.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A star tag: its name.
 */
public class StarTagBaseEntity implements BaseEntity {
    public String name = "";
}
