/*
 * Tank-battle position message: pkId, systime, timeAt and kgId, plus a TankDetailInfo block. That
 * block holds tankId, x and y, tankAngle, gunAngle, horizontal and force as plain numbers.
 * tankInfo is null until it is filled.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A tank's position in the tank battle game (room socket 400112).
 */
public class TankGameInfoEntity implements BaseEntity {
    public long systime;
    public String pkId = "";
    public long timeAt;
    public long kgId;
    public TankDetailInfo tankInfo;

    public static class TankDetailInfo implements BaseEntity {
        public long tankId;
        public int x;
        public int y;
        public int tankAngle;
        public int gunAngle;
        public int horizontal;
        public int force;
    }
}
