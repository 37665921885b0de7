package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The bottom bar of the room's side bar, as the side bar's data gives it.
 */
public class MoreSlideTabBottomEntity implements BaseResponse {
}
