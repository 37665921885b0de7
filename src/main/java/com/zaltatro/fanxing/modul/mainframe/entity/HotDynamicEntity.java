package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.List;

/**
 * One page of the hot short video list (answer {"hasNext":1,"list":[...]}); each entry is a
 * dynamic with its short video and anchor.
 */
public class HotDynamicEntity implements BaseResponse {
    /** 1 while more pages follow. */
    public int hasNext;
    public List<HotDynamicItemEntity> list;

    public static class HotDynamicItemEntity extends DynamicsDetailEntity.DynamicsItem {
    }
}
