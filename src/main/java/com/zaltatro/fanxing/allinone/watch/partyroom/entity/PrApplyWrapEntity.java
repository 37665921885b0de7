/*
 * Immutable request body: the constructor stores the three strings once, and no getter or setter
 * exists, so the field names themselves are what a serializer sees.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 申请开派对房的请求体：申请信息、详情和附加信息，整体序列化为JSON发送。
 */
public class PrApplyWrapEntity implements BaseEntity {
    private final String applyInfo;
    private final String applyDetail;
    private final String applyExtra;

    /**
     * Stores the arguments as given without null checks, so a null part stays null in the body.
     */
    public PrApplyWrapEntity(String applyInfo, String applyDetail, String applyExtra) {
        this.applyInfo = applyInfo;
        this.applyDetail = applyDetail;
        this.applyExtra = applyExtra;
    }
}
