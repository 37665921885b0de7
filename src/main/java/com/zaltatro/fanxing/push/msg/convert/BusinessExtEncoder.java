/*
 * Copies a VoiceMessageBuilder's duration, file name and follow flag into an IMBusinessExtension.
 * It nests that message's bytes as the businessExt field of a MessageExtension and turns the outer
 * bytes into a String. When needEncrypt is set, those bytes go through CryptoUtil.encrypt;
 * otherwise UrlSafeBase64Utils encodes them.
 */
package com.zaltatro.fanxing.push.msg.convert;

import com.zaltatro.fanxing.allinone.common.utils.CryptoUtil;
import com.zaltatro.fanxing.allinone.common.utils.UrlSafeBase64Utils;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.VoiceMessageBuilder;
import com.zaltatro.fanxing.push.msg.pb.FxImExtProtocol;
import com.zaltatro.fanxing.push.msg.pb.FxImMessageProtocol;

import java.io.IOException;

/**
 * com.zaltatro.fanxing.push.msg.convert.BusinessExtEncoder
 */
public class BusinessExtEncoder {
    public String encode(VoiceMessageBuilder extInfo, boolean needEncrypt) throws IOException {
        FxImExtProtocol.IMBusinessExtension.IMBusinessExtensionBuilder extBuilder = FxImExtProtocol.IMBusinessExtension.newBuilder();
        extBuilder.setDuration((long) extInfo.getDuration());
        extBuilder.setFileName(extInfo.getFileName());
        extBuilder.setFollowOnEach(extInfo.getFollowOnEach());

        FxImMessageProtocol.MessageExtension.Builder msgExtBuilder = FxImMessageProtocol.MessageExtension.newBuilder();
        // Only businessExt is set on the outer message, so msgType, chatType and its other fields
        // stay at their protobuf defaults.
        msgExtBuilder.setBusinessExt(extBuilder.build().toByteString());

        byte[] extBytes = msgExtBuilder.build().toByteArray();
        if (needEncrypt) {
            return new String(CryptoUtil.encrypt(extBytes));
        }
        return UrlSafeBase64Utils.encode(extBytes);
    }
}
