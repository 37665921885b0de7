/*
 * Another empty subclass of FollowBiHelper, with a private constructor so it cannot be created.
 */
package com.zaltatro.fanxing.allinone.common.helper;

/**
 * 关注埋点与登录后补关注，同 {@link FollowBiHelper}
 */
public class PullupRemindStat extends FollowBiHelper {

    private PullupRemindStat() {
    }
}
