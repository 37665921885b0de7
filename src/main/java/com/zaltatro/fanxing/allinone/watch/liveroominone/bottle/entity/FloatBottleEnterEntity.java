/*
 * The message's text sits in a nested Content. It defaults to "" when no value is set, but content
 * itself may be null.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bottle.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 漂流瓶进房的房间消息
 */
public class FloatBottleEnterEntity extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        /** 公屏上显示的文字 */
        public String content = "";
    }
}
