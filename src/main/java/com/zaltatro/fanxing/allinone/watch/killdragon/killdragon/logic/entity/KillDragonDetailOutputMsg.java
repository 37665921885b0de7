/*
 * Socket message with the full detail of a dragon fight: dragon and streamer ids, health
 * percentage, cutoff and progress values, the dragon's route as timed x/y points, and timed fire
 * waves, each with a crit value, a fire count and a list of fire positions. It also holds fire
 * damage, two report rates, a from-socket flag, a sync flag and a game id. dragonIdEmpty treats
 * null, empty and "0" alike as no dragon. toString prints most fields but leaves out fromSocket
 * and isSync.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

import java.util.List;

public class KillDragonDetailOutputMsg extends MobileSocketEntity {

    /**
     * One fire, named by fireId, placed at integer coordinates x and y.
     */
    public static class DragonDetailFire implements BaseEntity {
        public String fireId = "";
        public int x;
        public int y;

        @Override
        public String toString() {
            return "DragonDetailFire{" +
                    "fireId='" + fireId + '\'' +
                    ", x=" + x +
                    ", y=" + y +
                    '}';
        }
    }

    /**
     * One point of the dragon's route: its x/y position at time timeAt.
     */
    public static class DragonDetailRoute implements BaseEntity {
        public long timeAt;
        public int x;
        public int y;

        @Override
        public String toString() {
            return "DragonDetailRoute{" +
                    "timeAt=" + timeAt +
                    ", x=" + x +
                    ", y=" + y +
                    '}';
        }
    }

    /**
     * One wave of fires at timeAt; fireNum is a separate field, and nothing here keeps it equal to
     * the size of fires.
     */
    public static class DragonDetailFireRoute implements BaseEntity {
        public long timeAt;
        public int crit;
        public List<DragonDetailFire> fires;
        public int fireNum;

        @Override
        public String toString() {
            return "DragonDetailFireRoute{" +
                    "timeAt=" + timeAt +
                    ", crit=" + crit +
                    ", fires=" + fires +
                    ", fireNum=" + fireNum +
                    '}';
        }
    }

    /**
     * TextUtils.isEmpty covers both null and "", so the extra equals check only adds the zero id.
     * For example, "0" returns true and "12" returns false. A new instance returns true, because
     * dragonId defaults to "".
     */
    public boolean dragonIdEmpty() {
        return TextUtils.isEmpty(dragonId) || "0".equals(dragonId);
    }

    /**
     * Neither fromSocket nor isSync appears in toString.
     */
    public boolean fromSocket;
    public long systemtime;
    public String dragonId = "";
    public long starKugouId;
    public int hpPercent;
    public long cutOffMillis;
    public long progress;
    public List<DragonDetailRoute> dragonRoutes;
    public List<DragonDetailFireRoute> fireRoutes;
    public long fireDamage;
    public int fireDamageTotalReportRate;
    public int planeDamageReportRate;
    public boolean isSync;
    /**
     * toString prints gameId without the quotes it puts around dragonId.
     */
    public String gameId = "";

    @Override
    public String toString() {
        return "KillDragonDetailOutputMsg{" +
                "systemtime=" + systemtime +
                ", dragonId='" + dragonId + '\'' +
                ", starKugouId=" + starKugouId +
                ", hpPercent=" + hpPercent +
                ", cutOffMillis=" + cutOffMillis +
                ", progress=" + progress +
                ", dragonRoutes=" + dragonRoutes +
                ", fireRoutes=" + fireRoutes +
                ", fireDamage=" + fireDamage +
                ", fireDamageTotalReportRate=" + fireDamageTotalReportRate +
                ", planeDamageReportRate=" + planeDamageReportRate +
                ", gameId=" + gameId +
                '}';
    }
}
