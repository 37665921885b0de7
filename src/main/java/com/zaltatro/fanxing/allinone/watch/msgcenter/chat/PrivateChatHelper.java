/*
 * Turns private-message actions into chat work. One path opens the private chat page through
 * ChatLauncher, and the other sends a message through MsgCenterApi and only logs the outcome.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.chat;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SendMsgParams;
import com.zaltatro.fanxing.allinone.watch.msgcenter.protocol.MsgCenterApi;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.enterproxy.Source;

/**
 * 私信入口：房间里的网页等发来的私信动作，转成打开私信页。
 */
public class PrivateChatHelper {

    private PrivateChatHelper() {
    }

    /**
     * 收到用户的礼物：打开和他的私信页（kugouId 无效时不打开），来源记为进房来源。
     */
    public static void onReceiveGift(Context context, long kugouId, String nickName, Source source) {
        // A null source counts as 0, and startChat itself drops the call when context is null or
        // kugouId is not positive.
        ChatLauncher.startChat(context, source != null ? source.getValue() : 0, kugouId, nickName, "", 0, 0, 0);
    }

    /**
     * 发一条私信：type 类消息 content 给 toKugouId，记为在 roomId 房间里发出；结果只记日志。
     */
    public static void sendChat(long toKugouId, long roomId, String content, int type) {
        // The sender is always the session's current user, and roomId is narrowed to int, so a
        // value beyond int range wraps.
        SendMsgParams params = SendMsgParams.create(toKugouId, type).fromKugouId(UserSession.getKugouId())
                .msgTextContent(content).roomId((int) roomId);
        MsgCenterApi.sendMsg(params, new MsgCenterApi.SendCallback() {
            @Override
            public void onSuccess(long newMsgId, String tips) {
                Logger.debug("PrivateChatHelper", "sendChat ok, msgId = " + newMsgId);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Logger.debug("PrivateChatHelper", "sendChat failed: " + MsgCenterApi.getErrorMessage(errCode, errMsg));
            }

            @Override
            public void onFailWithExtra(int errCode, String errMsg, String extra) {
                // The extra failure data is dropped, and the call is handled as a plain failure.
                onFail(errCode, errMsg);
            }
        });
    }
}
