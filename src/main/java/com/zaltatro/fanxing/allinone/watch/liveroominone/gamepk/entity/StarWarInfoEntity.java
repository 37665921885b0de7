/*
 * Holds a team's game state with a channel, team, status and story ids plus a nested story whose
 * stage defaults to an empty string.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class StarWarInfoEntity implements BaseEntity {
    public long channelId;
    public StoryInfo storyInfo = new StoryInfo();
    public int status;
    public long storyId;
    public long teamId;

    public static class StoryInfo implements BaseEntity {
        public String stage = "";
        public long storyId;
    }

    /**
     * Reads the nested story's id, not the top-level storyId field, and falls back to 0 when
     * storyInfo has been set to null.
     */
    public long getStoryId() {
        StoryInfo storyInfo = this.storyInfo;
        if (storyInfo != null) {
            return storyInfo.storyId;
        }
        return 0L;
    }

    /**
     * Any positive team id counts as being in a match; zero or negative means not.
     */
    public boolean isInPK() {
        return this.teamId > 0;
    }
}
