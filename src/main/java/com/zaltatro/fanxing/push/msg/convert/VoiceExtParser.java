/*
 * Parses the business-extension bytes of a voice message into a VoiceMsgBusinessExt, copying its
 * file name, duration, follow flag and interactive tag.
 */
package com.zaltatro.fanxing.push.msg.convert;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.VoiceMsgBusinessExt;
import com.zaltatro.fanxing.push.msg.pb.FxImExtProtocol;

/**
 * com.zaltatro.fanxing.push.msg.convert.VoiceExtParser
 *
 * 语音消息的业务拓展
 */
public class VoiceExtParser {
    /**
     * Returns null for null bytes, for empty bytes, and when parsing throws (the error is only
     * printed); an entity is returned only after a successful parse.
     */
    public VoiceMsgBusinessExt parse(ByteString data, int msgType) {
        FxImExtProtocol.IMBusinessExtension extension = null;
        if (data != null) {
            if (data.isEmpty()) {
                return null;
            }
            try {
                extension = FxImExtProtocol.IMBusinessExtension.parseFrom(data);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        VoiceMsgBusinessExt extInfo = new VoiceMsgBusinessExt();
        if (extension != null) {
            extInfo.cloudFileName = extension.getFileName();
            extInfo.duration = extension.getDuration();
            extInfo.followOnEach = extension.getFollowOnEach();
            extInfo.interactiveTag = extension.getInteractiveTag();

            return extInfo;
        }
        return null;
    }
}
