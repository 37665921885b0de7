/*
 * Socket message with a dragon fight's progress: server time, dragon and streamer ids, health
 * percentage, cutoff, progress and start times, and a game id. getRemainingTime derives the time
 * left from those three time values, and dragonIdEmpty treats null, empty and "0" alike as no
 * dragon.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

public class KillDragonProgressMsg extends MobileSocketEntity {

    public long systemtime;
    public String dragonId;
    public long starKugouId;
    public int hpPercent;       // 血量百分比
    public long cutOffMillis;
    public long progress;
    public long startMillis;
    public String gameId;

    /**
     * Subtracts both the start and the progress from the cutoff. For example, cutOffMillis 100000,
     * startMillis 40000 and progress 15000 give 45000. Nothing clamps the result, so it goes
     * negative once progress exceeds cutOffMillis minus startMillis.
     */
    public long getRemainingTime() {
        return cutOffMillis - startMillis - progress;
    }

    /**
     * dragonId has no default here and may be null; TextUtils.isEmpty returns true for null, so no
     * exception is thrown.
     */
    public boolean dragonIdEmpty() {
        return TextUtils.isEmpty(dragonId) || "0".equals(dragonId);
    }

    @Override
    public String toString() {
        return "KillDragonProgressMsg{" +
                "systemtime=" + systemtime +
                ", dragonId='" + dragonId + '\'' +
                ", starKugouId=" + starKugouId +
                ", hpPercent=" + hpPercent +
                ", cutOffMillis=" + cutOffMillis +
                ", progress=" + progress +
                ", startMillis=" + startMillis +
                ", gameId='" + gameId + '\'' +
                '}';
    }
}
