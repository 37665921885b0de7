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

    /** The room's own share title, text and picture; null for a room that has none. */
    public CustomShareInfo customShareInfo;

    /** The state of the programme the room takes part in (2: on now); 0 for none. */
    public int programStatus;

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
        /** The channel (category) the room belongs to. */
        public String channelName;
        /** The area the star's room counts in on the hour rank, such as "广东(华南)". */
        public String areaName;
    }

    /** A room's own share: its title, text, picture, and the title of its share card. */
    public static class CustomShareInfo implements BaseEntity {
        public String shareTitle;
        public String shareContent;
        public String shareImg;
        public String title;
    }

    /** The star's live of a mobile room. */
    public static class MobileLiveRoomInfo implements BaseEntity {
        /** The star's kugou id. */
        public long kugouId;
        /** The star's fanxing id. */
        public long fxId;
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
