/*
 * Pairs a myPlane string with a list of other players' planes; the list starts empty, not null.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class KillDragonTakeOffPlanesEntity implements BaseEntity {

    public String myPlane = "";

    public List<KillDragonOtherPlaneEntity.OtherPlaneModelEntity> planes = new ArrayList<>();

}
