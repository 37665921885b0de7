package com.zaltatro.fanxing.core.modul.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The account of the host music app that the one-tap login offers: its name, avatar and nickname.
 */
public class KgAccountLoginEntity implements BaseEntity {
    private String kgLoginAccount;
    private String kgLoginHeadUrl;
    private String kgLoginNickName;

    public void setKgLoginAccount(String kgLoginAccount) {
        this.kgLoginAccount = kgLoginAccount;
    }

    public String getKgLoginHeadUrl() {
        return kgLoginHeadUrl;
    }

    public void setKgLoginHeadUrl(String kgLoginHeadUrl) {
        this.kgLoginHeadUrl = kgLoginHeadUrl;
    }

    public String getKgLoginNickName() {
        return kgLoginNickName;
    }

    public void setKgLoginNickName(String kgLoginNickName) {
        this.kgLoginNickName = kgLoginNickName;
    }
}
