/*
 * System broadcast room message. Its content holds an actionId, an extType and a Data block. Data
 * carries link, room, collection and text fields, all strings that default to "", plus a boxGiftId
 * and a winFlag. isShowInPublicChat is the only derived check: it needs content and data to be
 * present and publicChat to be exactly the string "1".
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import android.text.TextUtils;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 系统广播的房间消息
 */
public class SystemBroadcastMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public int actionId;
        /** 3: a win notice, shown only when data.winFlag is 0 */
        public int extType;
        public Data data;

        public static class Data implements BaseEntity {
            public long boxGiftId;
            public String appCllectionId = "";
            public String inRoomShow = "";
            public String publicChat = "";
            public String appLinkType = "";
            public String appRoomType = "";
            public String appLink = "";
            public String appCllectionTitle = "";
            public String appRoomId = "";
            public String appTopicNums = "";
            public String content = "";
            public String kugouId = "";
            public String specialCllectionId = "";
            public int winFlag;
        }
    }

    /** 广播要在公屏显示 */
    public boolean isShowInPublicChat() {
        // TextUtils.equals also takes a null publicChat and returns false for it. "1" gives true,
        // while "0", "", " 1" or "true" give false.
        return content != null && content.data != null && TextUtils.equals("1", content.data.publicChat);
    }
}
