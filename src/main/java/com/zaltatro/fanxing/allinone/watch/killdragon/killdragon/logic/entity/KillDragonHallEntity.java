/*
 * One page of a hall listing. Each item describes a streamer's room: room and streamer ids, name,
 * logo, overlay and lucky texts with flags, participant count, status, countdown, treasure goal
 * and progress with a display string. page, pageSize and total describe the paging.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class KillDragonHallEntity implements BaseEntity {

    public static class KillDragonHallItemEntity implements BaseEntity {
        public long roomId;
        public long starKugouId;
        public String starName = "";
        public String starLogo = "";
        public String overlayBrief = "";
        public String overlayDesc = "";
        public int isOverlay;
        public String luckyBrief = "";
        public String luckyDesc = "";
        public int isLucky;
        public int participateNum;
        public int status;
        public int countDown;
        public int isCountDown;
        public int treasureGoal;
        public int treasureProgress;
        public String progressStr = "";
    }

    /**
     * No initializer, so this is null until assigned.
     */
    public List<KillDragonHallItemEntity> list;
    public int page;
    public int pageSize;
    public int total;
}
