/*
 * Socket message carrying the server time, a dragon id and a start time in milliseconds.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

public class KillDragonBuildMsg extends MobileSocketEntity {

    public long systime;
    public String dragonId;
    public long startMillis;

}
