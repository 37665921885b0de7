/*
 * A gift action for the PK punishment phase. It does not extend MobileSocketEntity, so it carries
 * no cmd or sender ids, only its own roomId.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * PK惩罚阶段的礼物动作（如人脸礼物），由 PkMessageHelper 从消息的 JSON 读出。
 */
public class PKPunishGiftActionMsg implements BaseEntity {
    public int showProgress;
    public int showTime;
    public String actionId;
    public int giftId;
    public int roomId;
    public String giftUrl;
    /** 礼物的扩展资源（JSON 文本）。 */
    public String extResource;
    public String giftName;
}
