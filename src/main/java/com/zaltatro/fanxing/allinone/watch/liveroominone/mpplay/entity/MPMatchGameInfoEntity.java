/*
 * Describes one match as plain public fields with no logic: an id, tips and timing and status
 * values, the two opposing users, and the app, gift and reward attached to the match. No field has
 * an initialiser, so every object and string reference is null and every number is zero until
 * something fills it in. Callers must check the nested objects before reading through them.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class MPMatchGameInfoEntity implements BaseEntity {

    public String matchId;
    public int randomMatch;
    public String tips;
    public int startTime;
    public int status;

    public MPMatchUserInfo leftUserInfo;
    public MPMatchUserInfo rightUserInfo;

    public MPMatchAppInfo appInfo;

    public MPMatchGiftInfo giftInfo;

    public MPMatchRewardInfo rewardInfo;

    /**
     * These inner classes are not static, so each instance keeps a reference to an enclosing
     * MPMatchGameInfoEntity and cannot be created without one.
     */
    public class MPMatchUserInfo implements BaseEntity{
        public String userLogo;
        public String userName;
        public int starLevel;
        public int richLevel;
        public long richLevekugouIdl;

        public String sex;
        public String province;
        public String town;
        public long userId;
        public int win;
        public int successRate;


    }

    public class MPMatchAppInfo implements BaseEntity{
        public String appId;
        public String appName;
        public String appLogo;
    }

    public class MPMatchGiftInfo implements BaseEntity{
        public int giftId;
        public String giftPic;
        public String giftName;
        /**
         * Here giftPrice is a String, while giftId and exchangeCoin are ints.
         */
        public String giftPrice;
        public int exchangeCoin;
    }


    public class MPMatchRewardInfo implements BaseEntity{
        public int rewardType;
        public String rewardName;
        public String rewardPic;
        public int id;
        public String rewardBizId;
        public long rewardCount;
        public long userRemaining;
        public String rewardPrice;
        public String rewardUnit;
    }
}
