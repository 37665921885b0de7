package com.zaltatro.fanxing2.allinone.watch.search.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.PartyRoomStatus;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;

/**
 * One star of the search results (the star list of a search and of the keyword suggestions):
 * who the star is, the room, whether it is live and how the room is shown.
 */
public class StarEntity implements BaseEntity {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_LIVING_PC = 1;
    public static final int STATUS_LIVING_MOBILE = 2;

    public long userId;
    public long kugouId;
    public int roomId;
    public String nickname;
    public String logo;
    public String coverImage;
    public long fansCount;
    public int starLevel;
    /** 0 offline, 1 live on the PC, 2 live on the phone. */
    public int status;
    /** 3 a channel room, 4 a voice chat room. */
    public int liveStatus;
    /** Seconds. */
    public long lastLiveTime;
    public String roomLabel;
    public String roomSlogan;
    public String topicContent;
    public int signType;
    public int follow;
    /** 1: the nickname matched the keyword whole. */
    public int fullMatch;
    /** 1: the room has a limit (age, password...) that keeps it from being previewed. */
    public int limit;
    /** 1: the star holds the party room that he is in. */
    public int partyRoomStar;
    public PartyRoomStatus partyRoom;
    public VerifyInfo verifyInfo;

    public boolean isLiving() {
        return status == STATUS_LIVING_PC || status == STATUS_LIVING_MOBILE;
    }

    public boolean isChannelRoom() {
        return liveStatus == 3;
    }

    public boolean isVoiceRoom() {
        return liveStatus == 4;
    }

    /** In a party room that is running now. */
    public boolean isPartyRoom() {
        return partyRoom != null && partyRoom.isPartting();
    }

    public boolean isPartyRoomStar() {
        return partyRoomStar == 1;
    }

    /** Offline in an ordinary room, not a channel or party room. */
    public boolean isCommonOfflineRoom() {
        return status == STATUS_NONE && !isChannelRoom() && !isPartyRoom();
    }

    public boolean isFollow() {
        return follow == 1;
    }

    public boolean isFullMatch() {
        return fullMatch == 1;
    }

    public boolean hasLimit() {
        return limit == 1;
    }

    public int getSignType() {
        return signType;
    }

    /** The star's verification: official singer (either verification counts), its singer level and text. */
    public static class VerifyInfo implements BaseEntity {
        public int tme_v_status;
        public int kugou_v_status;
        public String authInfo;
        public SingerExtEntity singerExt;

        public boolean isOfficialSinger() {
            return kugou_v_status == 1 || tme_v_status == 1;
        }

        public SingerExtEntity getSingerExt() {
            return singerExt;
        }

        public String getAuthInfo() {
            return authInfo;
        }
    }
}
