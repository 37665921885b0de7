/*
 * Carries one player's report of damage dealt to a dragon. It holds the player and streamer ids,
 * the dragon and plane ids, the player's display name and picture, and two lists of hit records:
 * one for the player's own plane and one for its wing planes. Each PlaneHit has its own idempotent
 * id, plus damage, hit count, hit time and a hit type.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class DamageToDragonInputEntity implements BaseEntity {

    /**
     * Source-only retention means the annotation is gone after compiling, so hit types stay plain
     * ints at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlaneHitType {
        int FROM_PLANE = 0;
        int FROM_WING_PLANE = 1;
        int UNKNOWN = -1;
    }

    public static class PlaneHit implements BaseEntity {
        public String idempotentId = "";    // 幂等ID
        public String planeId = "";         // 飞机ID
        public long damage;
        public int hitCount;
        public long hitMillis;
        /**
         * The default of -1 equals PlaneHitType.UNKNOWN, so an unset hit reads as unknown rather
         * than as FROM_PLANE (0).
         */
        @PlaneHitType
        public int hitType = -1;
    }

    public long playerKugouId;
    public long starKugouId;

    public String idempotentId = "";    // 幂等ID
    public String dragonId = "";        // 恐龙ID
    public String planeId = "";         // 飞机ID
    public String playerNickname = "";  // 玩家昵称
    public String playerPhoto = "";     // 玩家图像
    /**
     * Neither list has an initializer, so both stay null until assigned.
     */
    public List<PlaneHit> planeHits;
    public List<PlaneHit> wingPlaneHits;

}
