package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.LevelInfo;

/**
 * 手机直播间的PK动作消息（匹配、开始、结束……），由 PkMessageHelper 用 Gson 解析。
 */
public class MobilePKActionMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        /** 动作类型，如 "PK_START"（见 PkMessageHelper）。 */
        public String actionId;
        /** The PK's stage after this action, as ArtPkInfo.stage ("pk", "choose", "punish"). */
        public String stage;
        /** 匹配类型，4 是自定义选题的PK。 */
        public int matchType;
        /** The two sides: the master (who started the PK) and the competitor. */
        public long competitorKugouId;
        public String masterNickName;
        public String competitorNickName;
        public String masterUserLogo;
        public String competitorUserLogo;
        public LevelInfo masterLevelInfo;
        public LevelInfo competitorLevelInfo;
        /** Seconds of the countdown before the PK starts. */
        public int matchDelaySeconds;
        /** The no-links PK's id, its result (101, 102: ended) and how its votes were added (0: none). */
        public int id;
        public int result;
        public int addVotesType;
        /** The vote shows in the chat. */
        public boolean showInMsg;
        /** A vote's sender and the star it went to; the side is the master's when master is true. */
        public long userId;
        public String nickName;
        public long starKugouId;
        public String starNickName;
        public boolean master;
        /** The votes a boost added (addVotesType 1), or the gift that added them. */
        public int votes;
        public String giftName;
        public String image;
        public int giftNum;
        public long coin;
        /** The sender is hidden (star VIP): the line's tap is not handed on. */
        public boolean isStarVipHide;
        /** The PK's chief fan, who chooses the punishment. */
        public String chiefFansNickName;
    }
}
