package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The collection of featured channels that the room's side bar shows as one entry.
 */
public class OcCollectionEntity implements BaseResponse {
}
