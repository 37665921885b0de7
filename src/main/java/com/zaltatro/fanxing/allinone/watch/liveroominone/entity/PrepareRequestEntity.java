package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The answer of the room's prepare request, which the floating live window waits for before it
 * tells whether the room plays in an official channel.
 */
public class PrepareRequestEntity implements BaseResponse {
}
