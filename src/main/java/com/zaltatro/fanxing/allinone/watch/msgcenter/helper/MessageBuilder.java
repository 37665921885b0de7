package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the message JSON of a chat message that this client sends: its text, IM message type,
 * chat type, follow flag and request id. MsgEntityBaseForUI reads the same keys back.
 */
public class MessageBuilder {

    protected String content = "";
    protected int msgType;
    protected int chatType;
    protected int followOnEach;
    protected String requestId = "";
    protected String title = "";

    public static String build(String content, int msgType, int chatType, int followOnEach, String requestId) {
        MessageBuilder builder = new MessageBuilder();
        builder.content = content;
        builder.msgType = msgType;
        builder.chatType = chatType;
        builder.followOnEach = followOnEach;
        builder.requestId = requestId;
        return builder.build();
    }

    public static String buildTextMessage(String content, int msgType, int chatType, int followOnEach, String requestId) {
        return build(content, msgType, chatType, followOnEach, requestId);
    }

    public int getMsgType() {
        return msgType;
    }

    public int getChatType() {
        return chatType;
    }

    public String getTitle() {
        return title;
    }

    public int getFollowOnEach() {
        return followOnEach;
    }

    public String build() {
        return toJson().toString();
    }

    protected JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content == null ? "" : content);
            json.put("fxMsgType", msgType);
            json.put("fxChatType", chatType);
            json.put("followOnEach", followOnEach);
            json.put("requestId", requestId == null ? "" : requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
