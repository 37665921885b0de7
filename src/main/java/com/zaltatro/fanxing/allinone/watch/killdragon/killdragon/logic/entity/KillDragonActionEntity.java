/*
 * Holds the state of the kill-dragon activity: a countdown, overlay and lucky texts with their int
 * flags, a description, status, gift id, progress toward a goal with a display string, and a list
 * of prizes with id, price, name and picture.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class KillDragonActionEntity implements BaseEntity {

    /**
     * Inner class, not static, so creating one in Java code requires an enclosing
     * KillDragonActionEntity instance.
     */
    public class AwardEntity implements BaseEntity {
        public long prizeId;
        public int price;
        public String prizeName = "";
        public String prizePic = "";
    }

    public long countDown;
    public String overlayBrief = "";
    public String overlayDesc = "";
    public int isOverlay;
    public String luckyBrief = "";
    public String luckyDesc = "";
    public int isLucky;
    public String desc = "";
    public String progressStr = "";
    public int status;
    public int giftId;
    public int progress;
    public int goal;
    public List<AwardEntity> prizeList;
    public int isCountDown;
    public int overlayCountDown;

}
