/*
 * Builds chat command 501 in two encodings: toJson goes through buildJson, and encodeBody builds a
 * protobuf. Both carry the secret flag, the message, the sequence, the mac and version 20200901.
 * Only the JSON form carries the nickname, the rich levels, the receiver name and the ext object.
 * Only the protobuf form carries the receiver id as a number. The sequence is taken once, at
 * construction, so the no-argument constructor leaves it 0.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.request;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.socket.common.request.BaseCommandRequest;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.DigestUtil;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.ChatCommand;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间聊天请求
 */
public class ChatRequest extends BaseCommandRequest {
    protected String nickname;
    protected int richLevel;
    protected String receiverId;
    protected String receiverName;
    protected int isSecret;
    protected String chatMessage;
    protected long sequence;
    private String extJson = "";

    public ChatRequest() {
    }

    public ChatRequest(String nickname, int richLevel, String receiverId, String receiverName, int isSecret,
            String chatMessage) {
        this.nickname = nickname;
        this.richLevel = richLevel;
        this.receiverId = receiverId;
        this.receiverName = receiverName;
        this.isSecret = isSecret;
        this.chatMessage = chatMessage;

        // Milliseconds since boot, sent as "seq" in both encodings and returned by getSequence.
        this.sequence = SystemClock.elapsedRealtime();
    }

    public long getSequence() {
        return sequence;
    }

    /**
     * An empty extJson yields an object holding only isAndroid "1". Text containing '%' is
     * URL-decoded first, and the decoded text is written back into extJson, so later calls parse
     * the decoded form. Any parse failure is swallowed: if the constructor throws, json stays null
     * and null is returned.
     */
    private JSONObject buildExtJson() {
        JSONObject json = null;
        try {
            if (TextUtils.isEmpty(extJson)) {
                json = new JSONObject();
            } else {
                if (extJson.contains("%")) {
                    extJson = URLDecoder.decode(extJson);
                }
                json = new JSONObject(extJson);
            }
            json.put("isAndroid", "1");
        } catch (Exception ex) {

        }
        return json;
    }

    protected JSONObject buildJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", 501);
            // Concatenating with "" means a null field is sent as the text "null" and the key is
            // never left out.
            json.put("nickname", "" + nickname);
            json.put("richlevel", richLevel);
            json.put("receiverid", "" + receiverId);
            json.put("receivername", "" + receiverName);
            json.put("chatmsg", "" + chatMessage);
            json.put("issecrect", isSecret);
            json.put("seq", sequence);
            json.put("v", 20200901);
            // 添加校验码
            String text = "" + String.valueOf(LoginUser.getUserId());
            json.put("mac", DigestUtil.digest(text));
            json.put("ext", buildExtJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected byte[] encodeBody() {
        ChatCommand.ChatRequest.ChatRequestBuilder builder = ChatCommand.ChatRequest.newBuilder();
        builder.setCmd(501);
        builder.setIssecrect(isSecret);
        // Unlike the JSON form, a null message is sent as an empty string here.
        builder.setChatmsg(chatMessage == null ? "" : chatMessage);
        builder.setSeq(sequence);
        String text = "" + String.valueOf(LoginUser.getUserId());
        String mac = DigestUtil.digest(text);
        builder.setMac(mac != null ? mac : "");
        builder.setV(20200901);
        // A null or empty id becomes 0. Other text goes through Long.valueOf, which throws
        // NumberFormatException on non-numeric input; that exception is not caught here.
        // SimpleChatRequest passes "0", which gives 0.
        builder.setReceiveruserid(TextUtils.isEmpty(receiverId) ? 0L : Long.valueOf(receiverId));
        return builder.build().toByteArray();
    }

    @Override
    protected JSONObject toJson() {
        return buildJson();
    }

    @Override
    protected int getCmdId() {
        return 501;
    }
}
