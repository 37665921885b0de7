/*
 * Socket message, built on MobileSocketEntity, that reports a dragon's health as an integer
 * percentage along with a list of per-player hits. Each PlaneHitMsg gives a player's id, nickname,
 * picture and the dragon health that player removed. The message's toString prints the hits list,
 * which in turn calls each PlaneHitMsg.toString.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

import java.util.List;

public class DragonGameDragonHpMsg extends MobileSocketEntity {

    public static class PlaneHitMsg implements BaseEntity {
        public String nickname = "";                // 昵称
        public String photo = "";                   // 玩家图像
        public long takeDragonHp;                   // 造成的恐龙伤害

        /**
         * Leaves out playerKugouId, which is declared after this method.
         */
        @Override
        public String toString() {
            return "PlaneHitMsg{" +
                    "nickname='" + nickname + '\'' +
                    ", photo='" + photo + '\'' +
                    ", takeDragonHp=" + takeDragonHp +
                    '}';
        }

        public long playerKugouId;                  // 玩家用户ID
    }

    public long systime;                            // 当前服务器时间戳
    /**
     * dragonId and hits have no initializers here, so they may be null; toString then prints
     * "null" for them.
     */
    public String dragonId;                         // 恐龙实例ID
    public int dragonHpPercent;                     // 恐龙血量百分比
    public List<PlaneHitMsg> hits;                  // 玩家命中列表

    @Override
    public String toString() {
        return "DragonGameDragonHpMsg{" +
                "systime=" + systime +
                ", dragonId='" + dragonId + '\'' +
                ", dragonHpPercent=" + dragonHpPercent +
                ", hits=" + hits +
                '}';
    }
}
