package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The Monopoly cloud game's info: the address of its H5 page.
 */
public class MonopolyInfoEntity implements BaseEntity {
    public String h5Uri;
}
