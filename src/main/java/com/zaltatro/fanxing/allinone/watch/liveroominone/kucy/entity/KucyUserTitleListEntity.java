package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * A user's kucy titles as the title list requests answer them (Gson).
 */
public class KucyUserTitleListEntity implements BaseEntity {
    public List<KucyUserTitleEntity> list;
}
