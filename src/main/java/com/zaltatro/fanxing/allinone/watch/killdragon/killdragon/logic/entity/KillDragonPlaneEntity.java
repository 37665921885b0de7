/*
 * Describes a plane the player owns or can buy: count, picture, name, description, model letter,
 * id, progress toward a goal, combine and buy options, the dragon id, total health and server
 * time. getPrice reads the price from buyDetail. getType passes planeModel to
 * MyPlaneManager.getPlaneType, and getRes turns that type number into a resource name.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.MyPlaneManager;

public class KillDragonPlaneEntity implements BaseEntity {

    public static class PlaneBuyDetail implements BaseEntity {
        public long price;  // 购买价格
    }

    public boolean isLocalData;
    public long playerKugouId;  // 玩家用户ID
    public int refreshInterval; // 刷新时间间隔
    public int num;             // 个数
    public String planePic = "";            // 飞机图片
    public String planeName = "";           // 飞机名称
    public String planeDesc = "";           // 飞机描述
    public String planeModel = "";          // 飞机型号
    public String planeId = "";             // 飞机ID
    public int hasProgressBar;  // 是否显示进度条
    public int progress;        // 当前进度
    public int goal;            // 目标进度
    public int wingManAddition; // 僚机配置
    public int canCombine;      // 是否可以合成
    public int combinePrice;    // 合成价格
    public int canBuy;              // 是否可以购买
    public PlaneBuyDetail buyDetail;// 购买详情
    public String dragonId = "";    // 恐龙ID
    public long planeTotalHp;       // 飞机总血量
    public long systime;            // 当前服务器时间戳

    /**
     * Returns 0 when buyDetail is null, so a missing buy detail and a price of zero look the same
     * to callers.
     */
    public long getPrice() {
        if (this.buyDetail != null) {
            return this.buyDetail.price;
        }
        return 0;
    }

    /**
     * The result is whatever MyPlaneManager.getPlaneType returns for planeModel; getRes reads only
     * the values 0 to 3.
     */
    public int getType() {
        return MyPlaneManager.getPlaneType(this.planeModel);
    }

    /**
     * Maps type 0, 1, 2 or 3 to fa_kill_dragon_plane_0 through fa_kill_dragon_plane_3. For
     * example, type 2 gives fa_kill_dragon_plane_2. Any other type, such as -1, leaves res as "",
     * so callers get an empty name, never null.
     */
    public String getRes() {
        String res = "";
        // Stored once, so getPlaneType runs a single time per call rather than once per branch.
        int type = getType();
        if (type == 1) {
            res = "fa_kill_dragon_plane_1";
        } else if (type == 2) {
            res = "fa_kill_dragon_plane_2";
        } else if (type == 3) {
            res = "fa_kill_dragon_plane_3";
        } else if (type == 0) {
            res = "fa_kill_dragon_plane_0";
        }
        return res;
    }

    /**
     * PlaneBuyDetail does not override toString, and BaseEntity is an interface, so buyDetail
     * prints as Object's default class-and-hash text. playerKugouId, planeId and the progress and
     * combine fields are left out.
     */
    @Override
    public String toString() {
        return "KillDragonPlaneEntity{" +
                "systime=" + systime +
                ", dragonId='" + dragonId + '\'' +
                ", planeModel='" + planeModel + '\'' +
                ", planeTotalHp=" + planeTotalHp +
                ", num=" + num +
                ", planePic='" + planePic + '\'' +
                ", planeName='" + planeName + '\'' +
                ", planeDesc='" + planeDesc + '\'' +
                ", canBuy=" + canBuy +
                ", buyDetail=" + buyDetail +
                '}';
    }
}
