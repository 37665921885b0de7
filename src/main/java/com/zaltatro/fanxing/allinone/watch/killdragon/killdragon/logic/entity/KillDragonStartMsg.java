/*
 * Socket message carrying the server time, dragon id, and the cutoff and start times in
 * milliseconds of a dragon fight.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

public class KillDragonStartMsg extends MobileSocketEntity {

    public long systime;
    public String dragonId;
    public long cutOffMillis;
    public long startMillis;

}
