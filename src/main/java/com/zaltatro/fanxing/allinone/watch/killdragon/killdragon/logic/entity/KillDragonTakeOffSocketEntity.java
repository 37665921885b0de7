/*
 * Take-off notice for one player's plane: server time, dragon and player ids, nickname, plane id,
 * total health, model, wing-plane count, positions and firing interval, and the plane's own firing
 * interval. OtherPlaneModelEntity.initWithSocketEntity reads this type, but drops systime,
 * dragonId, playerKugouId and planeTotalHp.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class KillDragonTakeOffSocketEntity implements BaseEntity {

    public long systime;
    public String dragonId = "";                    // 恐龙ID
    public long playerKugouId;                      // 用户酷狗ID
    public String playerNickname = "";              // 用户昵称
    public String planeId = "";                     // 飞机ID
    public long planeTotalHp;                       // 飞机总血量
    public String planeModel = "";                  // 飞机型号
    public int wingPlaneNum;                        // 僚机数量
    public int wingManBulletDelay;                  // 僚机开火间隔
    public List<Integer> wingPlanePositions;        // 僚机位置列表
    public int bulletDelay;                         // 自身开火间隔

}
