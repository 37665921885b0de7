package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * A dynamic's detail as the detail request answers it: its star, the counts and like state for the
 * viewer, and the ids of the paid dynamics the viewer has bought (comma separated).
 */
public class DynamicDetailEntityV2 implements BaseEntity {
    public DynamicsDetailEntity.StarInfo starInfo;
    public boolean followed;
    public int commentCnt;
    public long giftCnt;
    public int isLike;
    public long likeCnt;
    public String hasBuyDynamicIds;
}
