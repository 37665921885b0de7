package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * A dynamic's detail as the detail request answers it: the dynamic itself with its star, the counts
 * and like state for the viewer, and the ids of the paid dynamics the viewer has bought (comma
 * separated).
 */
public class DynamicDetailEntityV2 extends DynamicsDetailEntity.DynamicsItem {
    public String hasBuyDynamicIds;
}
