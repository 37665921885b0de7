/*
 * Reward update payload with numeric type, id, user id and message type, plus a tabIds list that
 * starts empty rather than null.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class RewardUpdateEntity implements BaseEntity {
    public int rewardType = 0;
    public long rewardId = 0;
    public long kugouId = 0;
    public int msgType = 0;
    public List<Integer> tabIds = new ArrayList<Integer>();
}
