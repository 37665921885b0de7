package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import android.text.TextUtils;

import com.zaltatro.common.msgcenter.entity.MsgEntity;

import org.json.JSONObject;

/**
 * A private chat message as the chat list shows it.
 */
public class ChatMsgEntityForUI extends MsgEntityBaseForUI {

    /** The profile card of a card row (msgtype 10002); null on other rows. */
    public ChatCardEntity chatCardEntity;

    /** The line a tips row shows ("tips" of the message JSON). Set while the super constructor runs. */
    public String tips;
    /** Whether this voice message is the one playing now. */
    public boolean isCurrentPlay;
    /** 1 once a received voice message was played ("isRead" of the message JSON). */
    private int isRead;

    public ChatMsgEntityForUI(MsgEntity msg) {
        super(msg);
    }

    @Override
    public void updateMessage(String message) {
        super.updateMessage(message);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(message);
            tips = json.optString("tips", tips);
            isRead = json.optInt("isRead", isRead);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /** A received message that was not played yet. */
    public boolean isUnRead() {
        return isLeftView() && isRead == 0;
    }

    /** Marks the message read or not, in the message JSON too, so the stored message keeps it. */
    public void updateReadStatus(boolean read) {
        isRead = read ? 1 : 0;
        try {
            JSONObject json = TextUtils.isEmpty(message) ? new JSONObject() : new JSONObject(message);
            json.put("isRead", isRead);
            this.message = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
