/*
 * Lists other players' planes as OtherPlaneModelEntity values. initWithSocketEntity builds one
 * from a KillDragonTakeOffSocketEntity. It copies the plane model, id, nickname, wing-plane count,
 * wing-plane positions and both bullet delays, and it returns null for null input.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class KillDragonOtherPlaneEntity implements BaseEntity {

    public static class OtherPlaneModelEntity implements BaseEntity {

        /**
         * Three fields are renamed on the way: playerNickname becomes nickname, wingPlaneNum
         * becomes wingManNum, and wingPlanePositions becomes wingManPositions. The positions list
         * is assigned, not copied, so both objects share one list. systime, dragonId,
         * playerKugouId and planeTotalHp are not carried over.
         */
        public static OtherPlaneModelEntity initWithSocketEntity(KillDragonTakeOffSocketEntity entity) {
            if (entity != null) {
                OtherPlaneModelEntity model = new OtherPlaneModelEntity();
                model.planeModel = entity.planeModel;
                model.planeId = entity.planeId;
                model.nickname = entity.playerNickname;
                model.wingManNum = entity.wingPlaneNum;
                model.wingManPositions = entity.wingPlanePositions;
                model.bulletDelay = entity.bulletDelay;
                model.wingManBulletDelay = entity.wingManBulletDelay;
                return model;
            }
            // Callers must check for null before using the result.
            return null;
        }

        public String planeModel = "";
        public String planeId = "";
        public String nickname = "";
        public int wingManNum;
        public List<Integer> wingManPositions;
        public int bulletDelay;
        public int wingManBulletDelay;

    }

    public List<OtherPlaneModelEntity> planes;

}
