/*
 * Carries a nickname and a logo picture URL on top of the fields it inherits from
 * MobileSocketEntity.
 */
package com.zaltatro.fanxing.allinone.watch.randomnames.entity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 本地随机昵称的公屏消息
 */
public class LocalRandomNicknameMsg extends MobileSocketEntity {
    public String nickname;
    public String logoUrl;
}
