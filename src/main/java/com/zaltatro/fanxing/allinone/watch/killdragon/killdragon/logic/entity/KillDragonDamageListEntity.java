/*
 * Holds a damage ranking for one dragon: a description, participant count, countdown, the current
 * user's own entry, the ranked list, the dragon id and the server time. Each
 * KillDragonDamageEntity carries rank, an MVP flag as an int, user id, name, logo and damage
 * amount. Both toString methods print every field, and the outer one nests the entries' output
 * through the list's toString.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class KillDragonDamageListEntity implements BaseEntity {

    public static class KillDragonDamageEntity implements BaseEntity {
        public int rank;
        public int isMvp;
        public long kugouId;
        public String userName = "";
        public String userLogo = "";
        public long damageNum;

        @Override
        public String toString() {
            return "KillDragonDamageEntity{" +
                    "rank=" + rank +
                    ", isMvp=" + isMvp +
                    ", kugouId=" + kugouId +
                    ", userName='" + userName + '\'' +
                    ", userLogo='" + userLogo + '\'' +
                    ", damageNum=" + damageNum +
                    '}';
        }
    }

    public String desc = "";
    public int participateNum;
    public int countDown;
    /**
     * myself and rankList have no initializers, so they are null until set, and toString prints
     * them as null.
     */
    public KillDragonDamageEntity myself;
    public List<KillDragonDamageEntity> rankList;
    public String dragonId = "";
    public long systime;

    @Override
    public String toString() {
        return "KillDragonDamageListEntity{" +
                "desc='" + desc + '\'' +
                ", participateNum=" + participateNum +
                ", countDown=" + countDown +
                ", myself=" + myself +
                ", rankList=" + rankList +
                ", dragonId='" + dragonId + '\'' +
                ", systime=" + systime +
                '}';
    }
}
