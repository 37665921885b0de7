package com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * One entry of the fun (joy) menu that the home page folds out: its title and icon, the icon's
 * size in dp, and what it opens (type "native" with a code, or another kind).
 */
public class JoyMenuConfigEntity implements BaseEntity {
    public String title;
    public String img;
    public String type;
    public String code;
    public int iconWidth;
    public int iconHeight;
}
