package com.zaltatro.common.player;

import android.os.Message;

/**
 * Stand-in for the native player's parser of in-stream data messages, which can't be had: no
 * stream data arrives to parse, so the message comes back as it was passed.
 */
public class PlayerMessageParser {

    public static Message parse(long streamId, Message message) {
        return message;
    }
}
