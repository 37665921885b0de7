package com.zaltatro.fanxing.allinone.watch.stardiamond.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A gift of a star diamond privilege: its name and picture.
 */
public class PrivilegeGiftEntity implements BaseEntity {
    public String name = "";
    public String url = "";
}
