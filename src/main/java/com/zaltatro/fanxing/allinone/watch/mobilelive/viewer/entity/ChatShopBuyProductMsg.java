/*
 * A shopping chat message. Its content lists the bought products as strings, and that list starts
 * empty, not null.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播间购物的公屏消息
 */
public class ChatShopBuyProductMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        /** 买到的商品 */
        public List<String> list = new ArrayList<>();
    }
}
