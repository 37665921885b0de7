package com.zaltatro.fanxing.allinone.watch.msgcenter.utils;

import com.zaltatro.common.msgcenter.entity.MsgTagUtil;
import com.zaltatro.fanxing.allinone.common.user.UserSession;

/**
 * 会话标签的解析
 */
public class MsgBus {

    private MsgBus() {
    }

    /**
     * 私聊会话标签 "fxchat:小id_大id" 里对方的 id（不是自己的那个）；不是私聊标签或格式不对时为 0。
     */
    public static long parseTargetId(String tag) {
        if (!MsgTagUtil.isChatTag(tag)) {
            return 0;
        }
        String[] ids = tag.substring("fxchat:".length()).split("_");
        if (ids.length != 2) {
            return 0;
        }
        try {
            long first = Long.parseLong(ids[0]);
            long second = Long.parseLong(ids[1]);
            return first == UserSession.getUserId() ? second : first;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
