package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * One reward task of a new star (type 1020 is the new-man task), with its levels.
 */
public class NewManTaskEntity implements BaseEntity {
    public int type;
    public List<LevelBean> levels;

    /** A level: task status 1 runs (from startTime, in seconds), 2 is done; award status 0 is not taken. */
    public static class LevelBean implements BaseEntity {
        public int taskStatus;
        public long startTime;
        public int awardStatus;
        public List<DetailBean> details;
    }

    /** One goal of a level; status 0 is not yet finished. */
    public static class DetailBean implements BaseEntity {
        public int status;
        public String name;
        public long finishValue;
        public long targetValue;

        @Override
        public String toString() {
            return name + " " + finishValue + "/" + targetValue;
        }
    }
}
