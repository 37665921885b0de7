/*
 * Picks an encoder from the type number and the payload's class. Type 4 with a VoiceMessageBuilder
 * goes to BusinessExtEncoder, any other MessageBuilder goes to MsgInfoEncoder, and any other input
 * gives an empty string.
 */
package com.zaltatro.fanxing.push.msg.convert;

import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MessageBuilder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.VoiceMessageBuilder;

import java.io.IOException;

/**
 * com.zaltatro.fanxing.push.msg.convert.MsgExtEncoder
 */
public class MsgExtEncoder {
    public static <T> String encode(T info, int msgType, boolean enEncode) throws IOException {
        String result = "";
        if(msgType == 4 && info instanceof VoiceMessageBuilder) {
            result = new BusinessExtEncoder().encode((VoiceMessageBuilder) info, enEncode);
        } else if (info instanceof MessageBuilder) {
            result = new MsgInfoEncoder().encode((MessageBuilder) info, enEncode);
        }
        return result;
    }
}
