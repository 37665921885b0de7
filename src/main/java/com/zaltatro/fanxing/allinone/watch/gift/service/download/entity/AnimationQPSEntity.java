/*
 * One business id's verdict from the QPS check. A list of these is parsed from the check's answer.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service.download.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * QPS校验结果：业务ID（对应一个下载域名）当前是否允许下载
 */
public class AnimationQPSEntity implements BaseEntity {
    public String businessId;
    public boolean allowed;

    @Override
    public String toString() {
        // This is only for logging both fields.
        return "AnimationQPSEntity{businessId=" + businessId + ", allowed=" + allowed + '}';
    }
}
