/*
 * Parsed follow check answer; isFollow is 0 unless the answer sets it.
 */
package com.zaltatro.fanxing.allinone.watch.follow.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 关注状态查询的结果：isFollow 为 1 表示已关注
 */
public class FollowEntity implements BaseResponse {
    public int isFollow;
}
