/*
 * A room message whose Content declares no fields of its own, so only inherited fields can carry
 * data.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 抢财神成功的房间消息
 */
public class WealthGodRobbingSuccessMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
    }
}
