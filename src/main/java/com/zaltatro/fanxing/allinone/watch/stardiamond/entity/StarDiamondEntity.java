package com.zaltatro.fanxing.allinone.watch.stardiamond.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;

/**
 * The star diamond privilege of the user, with the gifts it brings (the birthday gift dialog shows
 * up to three of them).
 */
public class StarDiamondEntity implements BaseEntity {
    public ArrayList<PrivilegeGiftEntity> giftDatas;
}
