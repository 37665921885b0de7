/*
 * Read as one snapshot: stat and assistStat say whether assisting applies, power against
 * totalMaxAssistPower gives the charge, and assistToken carries the nonce, ts and checkSum for an
 * assist request.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 乱斗PK的蓄力支援信息（Gson 解析）：蓄力阶段、当前与上限蓄力值、支援凭证和贡献蓄力的粉丝。
 */
public class ChaosPkAssistInfo implements BaseEntity {
    /** 蓄力阶段；2、3 为蓄力中，4 为结束 */
    public int stat;
    /** 1：本房间可以支援 */
    public int assistStat;
    /** 蓄力所属主播 */
    public long kugouId;
    /**
     * The charge level is power measured against totalMaxAssistPower. For example, 300 of 1200 is
     * 25%, the same percentage scale as AttackConfItem.from.
     */
    public long power;
    public long totalMaxAssistPower;
    public int round;
    /** 蓄力总时长与已过去的时间（秒） */
    public long duration;
    public long countDown;
    public AssistTokenEntity assistToken;
    public List<AttackConfItem> attackConfList;
    public List<FansItem> powerFansList;

    /** 支援请求带上的凭证 */
    public static class AssistTokenEntity implements BaseEntity {
        public String nonce;
        public long ts;
        public String checkSum;
    }

    /** 攻击档位：type 2 为下限、3 为上限，from 为起始蓄力百分比 */
    public static class AttackConfItem implements BaseEntity {
        public int type;
        public int from;
    }

    public static class FansItem implements BaseEntity {
        public String logo;
    }

    /**
     * Leaves out kugouId, the durations, the token and the lists, so logs show only the assist
     * state and the power.
     */
    @Override
    public String toString() {
        return "ChaosPkAssistInfo{stat=" + stat + ", assistStat=" + assistStat + ", power=" + power
                + ", totalMaxAssistPower=" + totalMaxAssistPower + ", round=" + round + "}";
    }
}
