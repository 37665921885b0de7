/*
 * Reply to a damage-to-plane report: the echoed idempotent, dragon and plane ids, the total damage
 * the plane has taken, its total health, the server time and the streamer and player ids.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class DamageToPlaneOutputEntity implements BaseEntity {

    public String idempotentId = "";    // 幂等ID
    public String dragonId = "";        // 恐龙ID
    public String planeId = "";         // 飞机ID
    public long gotDamageTotal;         // 受到的总伤害
    public long hpTotal;                // 飞机总血量
    public long systemtime;             // 服务器时间戳
    public long starKugouId;            // 主播酷狗ID
    public long playerKugouId;          // 用户酷狗ID

}
