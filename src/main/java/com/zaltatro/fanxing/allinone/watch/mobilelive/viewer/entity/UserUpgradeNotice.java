package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * A chat line of the live: a user rose to a new level (a star level when isStarLevelMsg, else a
 * rich level); richLevel holds the new level of either kind.
 */
public class UserUpgradeNotice extends MobileSocketEntity {
    public String nickName;
    public boolean isStarLevelMsg;
    public int richLevel;

    public UserUpgradeNotice(String nickName, boolean isStarLevelMsg, int level) {
        this.nickName = nickName;
        this.isStarLevelMsg = isStarLevelMsg;
        this.richLevel = level;
    }
}
