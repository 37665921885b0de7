/*
 * Socket message with a player's reward outcome: an MVP flag, damage and prize-pool record texts,
 * whether a prize was won, a user logo, and a list of prizes. Each prize has a type, name,
 * picture, count and price.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

import java.util.ArrayList;
import java.util.List;

public class KillDragonPrizeMsg extends MobileSocketEntity {

    public static class PrizeListEntity implements BaseEntity {
        public int prizeType;
        public String prizeName = "";
        public String prizePic = "";
        public int prizeNum;
        public long prizePrice;

        /**
         * Leaves out prizePrice.
         */
        @Override
        public String toString() {
            return "PrizeListEntity{" +
                    "prizeType=" + prizeType +
                    ", prizeName='" + prizeName + '\'' +
                    ", prizePic='" + prizePic + '\'' +
                    ", prizeNum=" + prizeNum +
                    '}';
        }
    }

    public int isMvp;
    public String damageRecord = "";
    public String prizePoolRecord = "";
    public boolean hasPrize;
    public String userLogo = "";
    /**
     * Starts as an empty list rather than null, so looping over a new instance does not throw.
     */
    public List<PrizeListEntity> prizeList = new ArrayList<>();
    /**
     * Starts true and is not printed by toString.
     */
    public boolean isDefaultData = true;

    @Override
    public String toString() {
        return "KillDragonPrizeMsg{" +
                "isMvp=" + isMvp +
                ", damageRecord='" + damageRecord + '\'' +
                ", prizePoolRecord='" + prizePoolRecord + '\'' +
                ", hasPrize=" + hasPrize +
                ", userLogo='" + userLogo + '\'' +
                ", prizeList=" + prizeList +
                '}';
    }
}
