/*
 * Logs the seq of the user's own chat message when it is shown. A null message or a null content
 * is ignored, so building the log line never dereferences null.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;

/**
 * 记下公屏上自己发出的聊天（回推到公屏的那一刻）。
 */
public class ChatMsgTracker {

    private ChatMsgTracker() {
    }

    public static void onChatMsg(MobileChatMsg msg) {
        if (msg == null || msg.content == null) {
            return;
        }
        Logger.debug("ChatMsgTracker", "own chat shown, seq = " + msg.content.seq);
    }
}
