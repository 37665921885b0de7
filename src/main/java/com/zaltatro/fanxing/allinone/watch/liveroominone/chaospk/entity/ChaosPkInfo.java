package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.helper.ChaosPkHelper;

/**
 * 乱斗PK的信息（观众端），由PK的socket消息解析。master 是发起方，competitor 是对手方。
 */
public class ChaosPkInfo implements BaseResponse {
    /** 1：本房间是发起方。 */
    /** PK的id */
    public long id;
    /** PK所处的阶段；"" 为蓄力对战中 */
    public String stage;
    public int isMaster;
    /** 胜负：101 发起方胜，102 对手方胜。 */
    public int result;
    /** 双方的票数 */
    public long masterVotes;
    public long competitorVotes;
    /** 本阶段的时长（秒） */
    public int duration;
    /** PK的玩法名 */
    public String moduleName;
    /** PK已进行的时长（毫秒），倒计时时由血条更新。 */
    public int progress;
    public long masterUserId;
    public long masterKugouId;
    public String masterNickName;
    public String masterUserLogo;
    public long competitorUserId;
    public long competitorKugouId;
    public String competitorNickName;
    public String competitorUserLogo;

    /** The PK goes on: its vote or punish stage. */
    public boolean isInPK() {
        return ChaosPkHelper.isValidStage(stage);
    }
}
