/*
 * The answer to saving a DIY rocket, which carries the makeId that the save produced.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diyrocket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 保存 DIY 座驾的应答：保存后的 makeId
 */
public class DiyRocketSaveEntity implements BaseResponse {
    public String makeId;
}
