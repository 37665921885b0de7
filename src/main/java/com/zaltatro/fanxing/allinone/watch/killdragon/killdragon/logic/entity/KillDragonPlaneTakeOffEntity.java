/*
 * Result of a plane taking off: server time, ids, an idempotent id, a description, firing
 * intervals for the plane and its wing planes, wing-plane count and positions, total health,
 * damage already taken, bullet damage range, model letter and take-off time. getType ranks the
 * model letter S, A, B, C as 3, 2, 1, 0 and returns -1 for anything else.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoPlane;

import java.util.List;

public class KillDragonPlaneTakeOffEntity implements BaseEntity {

    public long systemtime;         // 服务器时间戳
    public String dragonId = "";    // 恐龙ID
    public long starKugouId;        // 主播酷狗ID
    public long playerKugouId;      // 用户酷狗ID

    public String idempotentId = ""; // 幂等ID
    public String planeId = "";      // 飞机ID
    public String desc = "";            // 描述
    public int bulletDelay;             // 自身开火间隔
    public int wingPlaneNum;            // 僚机数
    public int wingBulletDelay;         // 僚机开火间隔
    public long hpTotal;                // 飞机总生命值
    public String planeModel = "";      // 飞机型号 S、A、B、C
    public long bulletDamageMin;        // 子弹最低伤害
    public long bulletDamageMax;        // 子弹最高伤害
    public long gotDamageTotal;         // 已被命中的伤害总值
    /**
     * These positions are DragonGameDtoPlane.WingManPosition objects.
     * KillDragonTakeOffSocketEntity holds its positions as List<Integer>, so one list cannot be
     * assigned to the other directly.
     */
    public List<DragonGameDtoPlane.WingManPosition> wingPlanePositions; // 僚机位置列表

    public long takeOffMillis;          // 起飞时间 / 毫秒
    public long tempTime;

    /**
     * The literal comes first in each equals, so a null planeModel returns -1 instead of throwing.
     * Matching is case-sensitive: "A" gives 2, but "a" gives -1.
     */
    public int getType() {
        if ("S".equals(planeModel)) {
            return 3;
        } else if ("A".equals(planeModel)) {
            return 2;
        } else if ("B".equals(planeModel)) {
            return 1;
        } else if ("C".equals(planeModel)) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Leaves out wingPlaneNum, wingBulletDelay, wingPlanePositions and tempTime.
     */
    @Override
    public String toString() {
        return "KillDragonPlaneTakeOffEntity{" +
                "systemtime=" + systemtime +
                ", dragonId='" + dragonId + '\'' +
                ", starKugouId=" + starKugouId +
                ", playerKugouId=" + playerKugouId +
                ", idempotentId='" + idempotentId + '\'' +
                ", planeId='" + planeId + '\'' +
                ", desc='" + desc + '\'' +
                ", bulletDelay=" + bulletDelay +
                ", hpTotal=" + hpTotal +
                ", planeModel='" + planeModel + '\'' +
                ", bulletDamageMin=" + bulletDamageMin +
                ", bulletDamageMax=" + bulletDamageMax +
                ", gotDamageTotal=" + gotDamageTotal +
                ", takeOffMillis=" + takeOffMillis +
                '}';
    }
}
