/*
 * A star-card game room message: content holds an action, ids, the card, a message with image
 * slots, a countdown and the users involved.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import java.util.List;

/**
 * 明星卡游戏的房间消息
 */
public class StarCardGameMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public String actionId = "";
        public String id = "";
        public String kugouId = "";
        public long cardId;
        public String msg = "";
        /** 消息里各图标的地址，依次放进 msg 的占位处 */
        public String[] imgList;
        public int remainSeconds;
        /**
         * May be null; each User carries only a kugouId string, which is empty by default.
         */
        public List<User> users;
    }

    public static class User implements BaseEntity {
        public String kugouId = "";
    }
}
