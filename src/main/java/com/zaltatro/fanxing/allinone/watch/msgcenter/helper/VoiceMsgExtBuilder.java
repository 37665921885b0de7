package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.push.msg.convert.BusinessExtEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Builds the message JSON of a voice message: the text shown for it, the local file, the upload
 * addresses and, in "msgExt", the voice business extension (file name, duration, follow flag)
 * that MsgExtParser reads back into a VoiceMsgBusinessExt.
 */
public class VoiceMsgExtBuilder extends VoiceMessageBuilder {

    private String localFilePath = "";
    private String uploadUrl = "";
    private String url = "";

    public static VoiceMsgExtBuilder create(int msgType, int chatType, int followOnEach, String requestId) {
        VoiceMsgExtBuilder builder = new VoiceMsgExtBuilder();
        builder.msgType = msgType;
        builder.chatType = chatType;
        builder.followOnEach = followOnEach;
        builder.requestId = requestId;
        return builder;
    }

    public VoiceMsgExtBuilder setText(String text) {
        this.content = text;
        return this;
    }

    public VoiceMsgExtBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public VoiceMsgExtBuilder setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
        return this;
    }

    public VoiceMsgExtBuilder setUploadInfo(String uploadUrl, String url) {
        this.uploadUrl = uploadUrl;
        this.url = url;
        return this;
    }

    public VoiceMsgExtBuilder setCloudFileName(String cloudFileName) {
        this.fileName = cloudFileName == null ? "" : cloudFileName;
        return this;
    }

    @Override
    public String build() {
        JSONObject json = toJson();
        try {
            json.put("duration", duration);
            json.put(MsgEntity.KEY_LOC_PATH, localFilePath == null ? "" : localFilePath);
            json.put("uploadUrl", uploadUrl == null ? "" : uploadUrl);
            json.put(MsgEntity.KEY_SER_PATH, url == null ? "" : url);
            json.put("fileName", fileName);
            json.put("msgExt", new BusinessExtEncoder().encode(this, false));
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
