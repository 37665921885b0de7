package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;

/**
 * The room's info as the room enter request answers it: the star's room for a normal (PC) room,
 * the star's live for a mobile one.
 */
public class LiveRoomInOneEnterRoomInfo implements BaseEntity {

    /** How the room is live now. */
    public int liveType;

    public NormalRoomInfo normalRoomInfo;

    public MobileLiveRoomInfo mobileLiveRoomInfo;

    /** The programme of a kugou live room; null for other rooms. */
    public KgLiveInfoEntity kgLiveInfo;

    public NormalRoomInfo getNormalRoomInfo() {
        return normalRoomInfo;
    }

    public MobileLiveRoomInfo getMobileLiveRoomInfo() {
        return mobileLiveRoomInfo;
    }

    /** The star of a normal room. */
    public class NormalRoomInfo implements BaseEntity {
        public int roomId;
        public long userId;
        public long kugouId;
        public String nickName;
        public String userLogo;
        public int starLevel;
        /** The room's cover. */
        public String imgPath;
        /** The virtual singer that the star sings as, if any. */
        public SingerInfoEntity singerInfo;
        /** The area the star's room counts in on the hour rank, such as "广东(华南)". */
        public String areaName;
    }

    /** The star's live of a mobile room. */
    public static class MobileLiveRoomInfo implements BaseEntity {
        public String title;
        public String nickName;
        public String userLogo;
        public String location;
        public int roomPopularity;

        public String getTitle() {
            return title;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
