/*
 * Holds the outcome of a damage-to-dragon report: server time, the dragon, streamer and player
 * ids, the echoed idempotent and plane ids, the total damage as a long, and the dragon's remaining
 * health as an integer percentage. toString prints every field, but under the label
 * KillDragonAttackOutputEntity rather than this class's name.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class DamageToDragonOutputEntity implements BaseEntity {

    public long systemtime;     // 服务器时间戳
    public String dragonId = "";        // 恐龙ID
    public long starKugouId;    // 主播酷狗ID
    public long playerKugouId;  // 用户酷狗ID

    public String idempotentId = ""; // 幂等ID
    public String planeId = "";      // 飞机ID
    public long damageTotal;         // 伤害总值
    public int dragonHpPercent;      // 恐龙血量百分比

    @Override
    public String toString() {
        return "KillDragonAttackOutputEntity{" +
                "systemtime=" + systemtime +
                ", dragonId='" + dragonId + '\'' +
                ", starKugouId=" + starKugouId +
                ", playerKugouId=" + playerKugouId +
                ", idempotentId='" + idempotentId + '\'' +
                ", planeId='" + planeId + '\'' +
                ", damageTotal=" + damageTotal +
                ", dragonHpPercent=" + dragonHpPercent +
                '}';
    }
}
