package com.zaltatro.fanxing.allinone.watch.luckbox.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * The dig-treasure panel's boxes, in slot order (gold, silver, copper).
 */
public class LuckBoxItemListEntity implements BaseEntity {
    public List<LuckBoxItemEntity> list;
}
