/*
 * Builds local, UI-only chat entries that are not real messages, a placeholder and a card, and
 * locates the first placeholder in a displayed list. Both builders give the entry fixed negative
 * msgid values and the current user as both sender and owner. findFirstPlaceholder recognises
 * placeholders by the same msgtype 10001 that createPlaceholderMsg sets.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.util.Pair;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils2;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatCardEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;

import java.util.List;

public class ChatMsgEntityFactory {

    /**
     * 创建一个占位消息实体（msgtype 10001）。
     *
     * @param tag      消息标签
     * @param myuid    当前用户的 UID
     * @param addtime  消息的添加时间
     * @return 返回一个占位消息实体
     */
    public static ChatMsgEntityForUI createPlaceholderMsg(String tag, long myuid, long addtime) {
        // uid equals myuid, so the entry is attributed to the current user; the message body comes
        // from MessageBuilder with empty and zero arguments.
        MsgEntity placeholderMsg = new MsgEntity();
        placeholderMsg.tag = tag;
        placeholderMsg.myuid = myuid;
        placeholderMsg.uid = myuid;
        placeholderMsg.msgid = -9999998;
        placeholderMsg.msgtype = 10001;
        placeholderMsg.addtime = addtime;
        placeholderMsg.message = MessageBuilder.build("", 0, 0, 0, "");
        return new ChatMsgEntityForUI(placeholderMsg);
    }

    /**
     * 创建一个卡片消息实体（msgtype 10002）。
     *
     * @param tag         消息标签
     * @param myuid       当前用户的 UID
     * @param addtime     消息的添加时间
     * @param chatCardEntity 卡片消息实体
     * @return 返回一个卡片消息实体
     */
    public static ChatMsgEntityForUI createCardMsg(String tag, long myuid, ChatCardEntity chatCardEntity, long addtime) {
        // Built the same way as the placeholder but with msgtype 10002 and its own fixed msgid;
        // the card data rides on the UI wrapper, not on MsgEntity.
        MsgEntity msg = new MsgEntity();
        msg.tag = tag;
        msg.myuid = myuid;
        msg.uid = myuid;
        msg.msgid = -10000000;
        msg.msgtype = 10002;
        msg.addtime = addtime;
        msg.message = MessageBuilder.build("", 0, 0, 0, "");
        ChatMsgEntityForUI msgForUI = new ChatMsgEntityForUI(msg);
        msgForUI.chatCardEntity = chatCardEntity;
        return msgForUI;
    }

    /**
     * Returns the index and the entry of the first msgtype 10001 item, skipping null items;
     * returns null for a list ListUtils2 reports empty or with no match. For example, [text,
     * placeholder, placeholder] gives (1, first placeholder).
     */
    public static Pair<Integer, ChatMsgEntityForUI> findFirstPlaceholder(List<ChatMsgEntityForUI> msgList) {
        if (ListUtils2.isEmpty(msgList)) {
            return null;
        }
        ChatMsgEntityForUI placeholder = null;
        int index = -1;
        for (int i = 0; i < msgList.size(); i++) {
            ChatMsgEntityForUI msg = msgList.get(i);
            if (msg != null && msg.msgtype == 10001) {
                placeholder = msg;
                index = i;
                break;
            }
        }
        if (placeholder == null || index < 0) {
            return null;
        }
        return new Pair<>(index, placeholder);
    }
}
