/*
 * Data for a black card view: a description, a list of mammon entries, a link, and times for the
 * current and next round.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class BlackCardEntity implements BaseEntity {
    public String cardDescption;
    public long currentTime;
    public List<BlackCardMammonEntity> mammonList;
    public String mineUrl;
    public long nextRoundTime;

    /**
     * A null list and an empty list both count as empty.
     */
    public boolean isEmpty() {
        return this.mammonList == null ? true : this.mammonList.isEmpty();
    }
}
