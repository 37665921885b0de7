/*
 * Describes damage a dragon dealt to one plane. It carries the idempotent id, dragon, plane,
 * streamer and player ids, and a list of hits, each naming the fire that struck and the time of
 * the hit in milliseconds.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class DamageToPlaneInputEntity implements BaseEntity {

    public String idempotentId = "";    // 幂等ID
    public String dragonId = "";        // 恐龙ID
    public String planeId = "";         // 飞机ID
    public long starKugouId;            // 主播酷狗ID
    public long playerKugouId;          // 用户酷狗ID

    /**
     * No initializer, so this is null until assigned.
     */
    public List<DragonHitEntity> damages;   // 受到的伤害信息

    public static class DragonHitEntity implements BaseEntity {
        public String fireId = "";  // 火焰ID
        public long hitMillis;      // 命中时间（毫秒）
    }

}
