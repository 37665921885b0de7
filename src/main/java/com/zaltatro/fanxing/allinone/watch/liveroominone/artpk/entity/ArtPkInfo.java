package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 才艺PK的信息，由PK的socket消息解析（Gson）。master 是发起方，competitor 是对手方。
 */
public class ArtPkInfo implements BaseEntity {

    /** crossPkType: 不是跨平台PK。 */
    public static final int CROSS_PK_NONE = 0;
    /** crossPkType: 和第三方平台的主播PK。 */
    public static final int CROSS_PK_PLATFORM = 1;
    /** crossPkType: 跨PK中的对内PK。 */
    public static final int CROSS_PK_INNER = 2;
    /** crossPkType: 简易跨平台PK。 */
    public static final int CROSS_PK_SIMPLE = 3;

    /** PK的id。 */
    public int id;
    /** 1：本端是发起方。 */
    public int isMaster;
    /** 匹配类型，4 是自定义选题的PK。 */
    public int matchType;
    /** PK的阶段，如 "pk"。 */
    public String stage;
    public int reportType;
    /** PK的样式，1 是才艺PK样式。 */
    public int style;
    /** PK阶段的总时长和已进行的时长（秒）。 */
    public long duration;
    public long progress;
    /** 1：游戏直播间发起的PK。 */
    public int gameLiveRoomPk;
    public int crossPkType;
    /** 跨平台PK的对方平台。 */
    public int crossPkThirdplat;

    public long masterUserId;
    public long masterKugouId;
    public String masterNickName;
    public String masterUserLogo;
    public long competitorUserId;
    public long competitorKugouId;
    public String competitorNickName;
    public String competitorUserLogo;
    /** The two stars' rooms, and in a cross-platform PK their platforms' star info and the centre's PK. */
    public long masterRoomId;
    public long competitorRoomId;
    /** The votes of each side when the info came. */
    public long masterVotes;
    public long competitorVotes;
    public CrossPKInfoEntity masterPlatformInfo;
    public CrossPKInfoEntity competitorPlatformInfo;
    public CrossPkExt ext;

    public static class CrossPKInfoEntity implements BaseEntity {
        public String starId;
    }

    public static class CrossPkExt implements BaseEntity {
        public String centerPkId;
    }

    /** 玩法介绍 */
    public String mGameRuleDesc;
    /** 自定义选题 */
    public String mCustomTopic;
    /** 家族PK选题 */
    public String mClanPkTopic;
    /** 选题的扩展配置 */
    public TopicExt topicExt;

    public static class TopicExt implements BaseEntity {
        /** JSON text: each key's value added for real singing */
        public String realSingAddConfig;
    }

    public int getReportType() {
        return reportType;
    }

    public boolean isCrossPlatfromPk() {
        return crossPkType == CROSS_PK_PLATFORM;
    }

    public boolean isCrossPkInnerPk() {
        return crossPkType == CROSS_PK_INNER;
    }

    public boolean isCrossPkSimple() {
        return crossPkType == CROSS_PK_SIMPLE;
    }

    public boolean isGameLiveRoomPK() {
        return gameLiveRoomPk == 1;
    }

    public int getCrossPkThirdplat() {
        return crossPkThirdplat;
    }
}
