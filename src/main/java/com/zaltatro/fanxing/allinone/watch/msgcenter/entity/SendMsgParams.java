/*
 * Builder for an outgoing chat message: create sets receiver and type, chained setters fill
 * sender, request id, text, room, local media and cloud file name, and toJsonObject turns the
 * result into the request body. Fields start at 0 or empty strings, so unset values are sent as
 * such rather than left out. The getters expose every field, including the sender id and local
 * file path, which the JSON omits.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送消息数据模型
 */
public class SendMsgParams implements BaseEntity {

    private long myUid = 0;
    private long toKugouId = 0;
    private int msgType = 0;
    private String msgContent = "";
    private String requestId = "";
    private String localFilePath = "";
    private String cloudFileName = "";
    private int duration = 0; // 语音时长
    private int roomId = 0; // 房间号

    public SendMsgParams(long toKugouId, int msgType) {
        this.toKugouId = toKugouId;
        this.msgType = msgType;
    }

    public static SendMsgParams create(long toKugouId, int msgType) {
        return new SendMsgParams(toKugouId, msgType);
    }

    public SendMsgParams fromKugouId(long myUid) {
        this.myUid = myUid;
        return this;
    }

    public SendMsgParams requestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public SendMsgParams msgTextContent(String msgContent) {
        this.msgContent = msgContent;
        return this;
    }

    public SendMsgParams roomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    public SendMsgParams localMediaInfo(String localFilePath, int duration) {
        this.localFilePath = localFilePath;
        this.duration = duration;
        return this;
    }

    public SendMsgParams cloudFileName(String cloudFileName) {
        this.cloudFileName = cloudFileName;
        return this;
    }

    /**
     * Adds the mid from AppContext to every body; on JSONException it returns null instead of a
     * partial object, so callers must check for null.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("toKugouId", toKugouId);
            jsonObject.put("msgType", msgType);
            jsonObject.put("requestId", requestId);
            jsonObject.put("roomId", roomId);
            jsonObject.put("msgContent", msgContent);
            jsonObject.put("mid", AppContext.getMid());
            // Duration goes out only with a cloud file name, e.g. a voice clip uploaded under a
            // file name with duration 5 adds both fileName and duration, while a text message with
            // the default empty name sends neither.
            if (!TextUtils.isEmpty(cloudFileName)) {
                jsonObject.put("fileName", cloudFileName);
                jsonObject.put("duration", duration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    public long getMyUid() {
        return myUid;
    }

    public long getToKugouId() {
        return toKugouId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getCloudFileName() {
        return cloudFileName;
    }

    public int getDuration() {
        return duration;
    }

    public int getRoomId() {
        return roomId;
    }

}
