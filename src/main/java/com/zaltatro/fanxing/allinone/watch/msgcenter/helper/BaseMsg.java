/*
 * Abstract holder for an outgoing message's content, id, message type, chat type and subtype.
 * fillJson writes all of these except the subtype into a caller-supplied JSONObject, together with
 * a fixed comp value of 1 and an extension string that MsgExtBuilder builds from this object.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import java.io.IOException;

import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgExtBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMsg {

    protected String msgId = "";
    protected int fxMsgType;
    protected int chatType;
    protected String content = "";
    protected int subType;

    /**
     * Whatever is passed replaces the empty-string defaults, null included.
     */
    public BaseMsg(String content, int fxMsgType, int chatType, int subType, final String msgId) {
        this.content = content;
        this.fxMsgType = fxMsgType;
        this.chatType = chatType;
        this.msgId = msgId;
        this.subType = subType;
    }

    protected void fillJson(JSONObject json) throws JSONException {
        json.put("comp", 1);
        json.put("content", content);
        json.put("id", msgId);
        json.put("fxMsgType", fxMsgType);
        json.put("chatType", chatType);
        // The extension is always built without the waist id here.
        json.put("msgExt", buildMsgExt(fxMsgType, false));
    }

    /**
     * Any IOException from the builder is logged and turned into an empty string, so callers never
     * see the exception.
     */
    protected String buildMsgExt(final int msgType, final boolean needWaistId) {
        try {
            return MsgExtBuilder.build(this, msgType, needWaistId);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getFxMsgType() {
        return fxMsgType;
    }

    public int getChatType() {
        return chatType;
    }

    public int getSubType() {
        return subType;
    }
}
