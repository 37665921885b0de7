/*
 * A room message carrying one text, content.msg, which starts as an empty string rather than null.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 寻宝暴击提示的房间消息
 */
public class XunbaoCritTipsMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public String msg = "";
    }
}
