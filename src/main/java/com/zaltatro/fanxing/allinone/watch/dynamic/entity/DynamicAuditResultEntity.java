package com.zaltatro.fanxing.allinone.watch.dynamic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The answer to "why was my dynamic held back": status 1 means the audit is settled and its
 * result can be applied to the card.
 */
public class DynamicAuditResultEntity implements BaseResponse {
    public int status;

    public boolean isOk() {
        return status == 1;
    }
}
