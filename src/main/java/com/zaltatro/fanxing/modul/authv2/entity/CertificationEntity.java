/*
 * Serializable holder for one certification. The two-argument constructor sets transactionId and
 * appCode, and both constructors leave certChannel, certToken and mScene null until they are
 * assigned directly.
 */
package com.zaltatro.fanxing.modul.authv2.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.io.Serializable;

/**
 * 认证单：单号、人脸 SDK 的 appCode，以及接口返回的认证渠道和 certToken。以 "auth_cert_info" 放进
 * Intent。
 */
public class CertificationEntity implements BaseEntity, Serializable {

    public String transactionId;
    public String appCode;
    public String certChannel;// 认证渠道，如 "ALI_CLOUD"
    public String certToken;
    public String mScene;

    public CertificationEntity() {
    }

    public CertificationEntity(String transactionId, String appCode) {
        this.transactionId = transactionId;
        this.appCode = appCode;
    }
}
