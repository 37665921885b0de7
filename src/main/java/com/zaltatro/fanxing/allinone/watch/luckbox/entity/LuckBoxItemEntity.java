package com.zaltatro.fanxing.allinone.watch.luckbox.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * One of the dig-treasure panel's boxes (gold, silver, copper): what it holds, what a dig costs and
 * the user who last won it.
 */
public class LuckBoxItemEntity implements BaseEntity {
    /** The box's description (HTML); descFull is the longer one, when there is one. */
    public String desc = "";
    public String descFull = "";
    /** Coins a dig costs. */
    public long costValue;
    /** The last winner's nickname and avatar (empty while nobody has won). */
    public String nickName = "";
    public String userLogo = "";
}
