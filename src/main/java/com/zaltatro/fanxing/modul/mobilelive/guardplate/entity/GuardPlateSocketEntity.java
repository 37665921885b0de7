package com.zaltatro.fanxing.modul.mobilelive.guardplate.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The room message that the review of the star's plate name ended.
 */
public class GuardPlateSocketEntity implements BaseEntity {
    public String roomid;
    public Content content;

    public static class Content implements BaseEntity {
        public long kugouId;
        public int state;
        public String plateName;
        public String alertMsg;
    }
}
