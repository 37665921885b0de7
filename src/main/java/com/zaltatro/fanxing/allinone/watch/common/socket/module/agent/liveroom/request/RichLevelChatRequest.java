/*
 * Adds the receiver's rich level to the JSON chat form as "receiverrichlevel". encodeBody is
 * inherited unchanged, so the protobuf body does not carry it.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带有富豪等级字段的聊天协议
 */
public class RichLevelChatRequest extends ChatRequest {
    private int receiverRichLevel;

    public RichLevelChatRequest(String nickname, int richLevel, String receiverId, String receiverName,
                                int receiverRichLevel, String chatMessage, int isSecret) {
        // The parameter order differs from the parent's: this constructor takes receiverRichLevel
        // before chatMessage and isSecret last, so the arguments are reordered here.
        super(nickname, richLevel, receiverId, receiverName, isSecret, chatMessage);
        this.receiverRichLevel = receiverRichLevel;
    }

    @Override
    protected JSONObject buildJson() {
        JSONObject json = super.buildJson();
        try {
            // A failed put is ignored and the parent's JSON is returned as built.
            json.put("receiverrichlevel", receiverRichLevel);
        } catch (JSONException e) {
        }

        return json;
    }
}
