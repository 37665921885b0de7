package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMsg extends BaseMsg {

    protected String msgIdText = "";
    protected String contentText = "";
    protected int fxMsgType2;
    protected int chatType2;
    protected int subType2;

    public JsonMsg(String content, int fxMsgType, int chatType, int subType, final String msgId) {
        super(content, fxMsgType, chatType, subType, msgId);
        this.fxMsgType2 = fxMsgType;
        this.chatType2 = chatType;
        this.subType2 = subType;
    }

    /**
     * If a put throws, whatever was added before it is still returned.
     */
    public String toJson() {
        final JSONObject json = new JSONObject();
        try {
            fillJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String buildJson(String content, int fxMsgType, int chatType, int subType, final String msgId) {
        return new JsonMsg(content, fxMsgType, chatType, subType, msgId).toJson();
    }

    /**
     * Returns fxMsgType2, set from the fxMsgType passed to the constructor and written by toJson.
     */
    @Override
    public int getFxMsgType() {
        return fxMsgType2;
    }

    /**
     * Returns chatType2, set from the constructor's chatType.
     */
    @Override
    public int getChatType() {
        return chatType2;
    }

    /**
     * Returns subType2, set from the constructor's subType.
     */
    @Override
    public int getSubType() {
        return subType2;
    }
}
