/*
 * Builds a MessageExtension from a MessageBuilder's type number, chat type number and title, then
 * serializes it. Depending on the flag, the bytes are either encrypted or encoded with
 * UrlSafeBase64Utils.
 */
package com.zaltatro.fanxing.push.msg.convert;

import com.zaltatro.fanxing.allinone.common.utils.CryptoUtil;
import com.zaltatro.fanxing.allinone.common.utils.UrlSafeBase64Utils;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MessageBuilder;
import com.zaltatro.fanxing.push.msg.pb.FxImMessageProtocol;

import java.io.IOException;

/**
 * com.zaltatro.fanxing.push.msg.convert.MsgInfoEncoder
 */
public class MsgInfoEncoder {
    /**
     * Carries only msgType, chatType and title. The result is the UrlSafeBase64Utils string, or the
     * encrypted bytes as a String when enEncrypt is set.
     */
    public String encode(MessageBuilder msgBuilder, boolean enEncrypt) throws IOException {
        FxImMessageProtocol.MessageExtension.Builder msgExtBuilder = FxImMessageProtocol.MessageExtension.newBuilder();

        //--消息类型
        msgExtBuilder.setMsgType(FxImMessageProtocol.MsgType.forNumber(msgBuilder.getMsgType()));

        // forNumber returns null for a number the enum does not define, and protobuf enum setters
        // reject null with a NullPointerException, so getMsgType and getChatType must return
        // defined numbers.
        msgExtBuilder.setChatType(FxImMessageProtocol.ChatType.forNumber(msgBuilder.getChatType()));

        FxImMessageProtocol.BusinessExtension.Builder extBuilder = FxImMessageProtocol.BusinessExtension.newBuilder();
        extBuilder.setTitle(msgBuilder.getTitle());
        // Passing the builder stores the message built from its current state; every business
        // field except title keeps its default.
        msgExtBuilder.setBusinessExtension(extBuilder);

        byte[] extBytes = msgExtBuilder.build().toByteArray();
        if (enEncrypt) {
            return new String(CryptoUtil.encrypt(extBytes));
        }
        return UrlSafeBase64Utils.encode(extBytes);
    }
}
