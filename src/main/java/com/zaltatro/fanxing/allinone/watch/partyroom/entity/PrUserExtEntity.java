/*
 * Response with one private kugouId, read through its getter, which stays 0 when it is never set.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 派对房麦位用户的扩展信息，按麦位序号存放。
 */
public class PrUserExtEntity implements BaseResponse {
    private long kugouId;

    public long getKugouId() {
        return kugouId;
    }
}
