/*
 * Socket message announcing how a dragon fight ended: server time, dragon id, a result string and
 * a finish flag. isWin is true only when result is exactly "DEATH". dragonIdEmpty treats null,
 * empty and "0" alike as no dragon.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

public class KillDragonResultMsg extends MobileSocketEntity {

    public long systime;
    public String dragonId;
    public String result;   // DEATH 表示恐龙被击杀
    public boolean isFinish;

    /**
     * The literal comes first, so a null result returns false instead of throwing. The match is
     * case-sensitive, so "death" also returns false.
     */
    public boolean isWin() {
        return "DEATH".equals(result);
    }

    @Override
    public String toString() {
        return "KillDragonResultMsg{" +
                "systime=" + systime +
                ", dragonId='" + dragonId + '\'' +
                ", result='" + result + '\'' +
                ", isFinish=" + isFinish +
                '}';
    }

    /**
     * TextUtils.isEmpty handles a null dragonId, which is possible since the field has no default.
     */
    public boolean dragonIdEmpty() {
        return TextUtils.isEmpty(dragonId) || "0".equals(dragonId);
    }
}
