/*
 * Base for outgoing chat messages: it holds type, content, ID, chat type and source, and writes
 * them into a JSON object. toJson fills fixed keys and attaches an extension string built by
 * MsgExtBuilder from this object.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgExtBuilder;

public abstract class ChatMessageBase {

    /*
     * 消息类型
     */
    protected int msgType;

    /*
     * 消息内容
     */
    protected String content = "";

    /*
     * 消息ID
     */

    protected String msgId = "";

    /**
     * 聊天类型 
     */
    protected int chatType;

    /**
     * 消息来源
     */
    protected int sourceType;

    /**
     * @param content   消息内容
     * @param chatType  聊天类型
     * @param msgId     消息ID
     */
    public ChatMessageBase(String content, int reciverMsgType, int chatType, int sourceType, String msgId) {
        this.content = content;
        this.msgType = reciverMsgType;
        this.chatType = chatType;
        this.msgId = msgId;
        this.sourceType = sourceType;
    }


    /**
     * 消息体
     * 
     * @throws JSONException
     */
    protected void toJson(JSONObject jsonObj) throws JSONException {
        // comp is always written as 1, and msgExt is always built with isOfficialMsg false.
        jsonObj.put("comp", 1);
        jsonObj.put("content", content); // 消息内容
        jsonObj.put("id", msgId); // 消息Id
        jsonObj.put("fxMsgType", msgType); //消息类型
        jsonObj.put("chatType", chatType); //聊天类型
        jsonObj.put("msgExt", buildMsgExt(msgType, false));//业务扩展消息
    }

    /**
     * Returns an empty string when MsgExtBuilder throws IOException, so toJson still writes msgExt
     * instead of failing.
     */
    protected String buildMsgExt(int type, boolean isOfficialMsg) {
        try {
            return MsgExtBuilder.build(this, type, isOfficialMsg);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 获取消息 类型
     *
     * @return
     */
    public int getMsgType() {
        return msgType;
    }

    /**
     * 获取IM聊天类型
     * @return
     */
    public int getChatType() {
        return chatType;
    }

    public int getSourceType() {
        return sourceType;
    }
}
