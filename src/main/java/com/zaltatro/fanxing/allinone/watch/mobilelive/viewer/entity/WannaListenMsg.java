package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 想听的歌的房间消息
 */
public class WannaListenMsg extends MobileSocketEntity {
    public Content content;
    /** 已经被点过 */
    public boolean hasOrder;

    public static class Content implements BaseEntity {
        public String orderId = "";
    }
}
