/*
 * Room socket message for a bean fan's level-up, whose Content type declares no fields of its own.
 */
package com.zaltatro.fanxing.allinone.watch.beanFan.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 金豆粉丝升级的房间消息
 */
public class BeanFanLevelUpMessage extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
    }
}
