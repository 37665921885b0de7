package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import org.json.JSONObject;

/**
 * The room's chat limit (socket 342): how many messages a viewer may send (below 0: no number),
 * and whether the star set it.
 */
public class ChatLimitMsg extends MobileSocketEntity {
    private int limit;
    private boolean sendFromStar;
    /** The notice that the chat shows for the new limit. */
    private String contentMsg;

    /** Null when the text is not the command's JSON. */
    public static ChatLimitMsg parse(int cmd, String json) {
        try {
            JSONObject content = new JSONObject(json).optJSONObject("content");
            if (content == null) {
                return null;
            }
            ChatLimitMsg msg = new ChatLimitMsg();
            msg.cmd = cmd;
            msg.contentMsg = content.optString("msg");
            msg.limit = content.optInt("limit", -1);
            msg.sendFromStar = content.optInt("isStar", 0) == 1;
            return msg;
        } catch (Exception e) {
            return null;
        }
    }

    public int getLimit() {
        return limit;
    }

    public String getContentMsg() {
        return contentMsg;
    }

    public boolean isSendFromStar() {
        return sendFromStar;
    }
}
