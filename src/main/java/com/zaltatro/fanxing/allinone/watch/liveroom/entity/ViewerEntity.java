package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * One row of a room's viewer list (Gson): who the viewer is, the levels and badges the row shows
 * (wealth, star-diamond king, weekly VIP, star team), the fan plate with its intimacy, and, in the
 * familiar list (orderType 1), the familiar value and its speed-up. chatMsgIndex and consumeTime
 * are set when a row is made from a chat message.
 */
public class ViewerEntity implements BaseEntity {
    public long userId;
    public long kugouId;
    public String encryptUserId;
    public String nickName = "";
    public String userLogo = "";
    public int richLevel;
    public int arliveRichLevel;
    public int starvipType;
    public int starvipLevel;
    public int mysticStatus;
    public String kingName;
    /** 1: a room admin */
    public int admin;
    /** 1: a star */
    public int star;
    public int weekVipLevel;
    public int starTeamFrame;
    public int starTeamLevel;
    /** 1: hidden from the list */
    public int cloaking;
    public int rankNum;
    /** 0: the contribution list, 1: the familiar list */
    public int orderType;
    public int blackCard;
    public String mountImageInRoom;

    public int guard;
    public int littleGuard;
    public int lighted;
    public int annualFee;
    public int plateId;
    public String plateName;
    public int intimacyLevel;
    public long intimacy;

    public long familiar;
    public String familiarTips;
    public int master;
    public int speedUp;

    public int chatMsgIndex;
    public long consumeTime;

    public boolean isGuard() {
        return guard == 1;
    }

    public boolean isLittleGuard() {
        return littleGuard == 1;
    }

    public boolean isLighted() {
        return lighted == 1;
    }

    public boolean isMaster() {
        return master == 1;
    }

    public boolean isSpeedUp() {
        return speedUp == 1;
    }

    public long getIntimacy() {
        return intimacy;
    }

    /** The viewer's fans plate shows in colour: a fans team member whose plate is lit. */
    public static boolean isShowPlate(ViewerEntity viewer) {
        return isFansTeamMember(viewer) && viewer.isLighted();
    }

    /** A viewer with a fan plate of level 1 or more belongs to the star's fans team. */
    public static boolean isFansTeamMember(ViewerEntity viewer) {
        return viewer != null && viewer.intimacyLevel >= 1;
    }
}
