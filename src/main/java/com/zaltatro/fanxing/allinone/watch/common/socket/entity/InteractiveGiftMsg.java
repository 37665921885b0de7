/*
 * Holds an interactive gift socket message. The outer MobileSocketEntity wraps a Content with
 * message id, sender ids and name, gift name, picture and id, record type, counts and chat text.
 * No Content field has an initializer, so unset strings stay null.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

public class InteractiveGiftMsg extends MobileSocketEntity {

    public Content content;


    public static class Content implements BaseEntity {
        public String msgId;
        public long userId;
        public long kugouId;
        public String nickName;
        public String giftName;
        public String giftPic;
        public int giftId;
        public int recordType;
        public int num;
        public int topNum;
        public String chat;
    }
}
