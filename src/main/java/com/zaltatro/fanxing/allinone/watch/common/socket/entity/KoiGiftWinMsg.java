/*
 * Holds a gift-win socket message. Content and its nested GiftInfo are created at construction and
 * their strings start as "", so a newly built message has non-null nested objects and strings.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * @description 天降锦鲤消息
 */
public class KoiGiftWinMsg extends MobileSocketEntity {

    public Content content = new Content();

    public boolean isShowInPublicChat() {
        // True only when publicChat is exactly the string "1". Values such as "0", "" or null give
        // false, and a null content also gives false.
        return content != null && this.content.publicChat != null && "1".equals(this.content.publicChat);
    }

    public static class Content implements BaseEntity {

        public String publicChat = "";
        public int winFlag;
        public int rId;
        public int liveType;
        public long boxId = 0;
        public long senderId;
        public long kId;
        public String senderName = "";
        public String starName = "";
        public GiftInfo giftInfo = new GiftInfo();

        public static class GiftInfo implements BaseEntity {
            public int id;
            public String name = "";
            public String icon = "";
            public int num;
            public String price = "";

            /**
             * Parses price as a double and truncates toward zero, so "12.9" gives 12. An empty,
             * non-numeric or null price throws inside the try, and the catch turns that into 0.
             */
            public long getGiftValue(){
                try {
                    return (long)Double.parseDouble(price);
                }catch (Exception e){
                    return 0;
                }
            }
        }
    }
}
