/*
 * Response holder for two long counters, playCount and playUserCount, with no logic.
 */
package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class HightLightPlayEntity implements BaseResponse {
    public long playCount;
    public long playUserCount;
}
