package com.zaltatro.fanxing.msg.helper;

/**
 * The mine tab's name for {@link com.zaltatro.fanxing.message.redpoint.ChatConnectionHelper}.
 */
public class ChatConnectionHelper {

    public static com.zaltatro.fanxing.message.redpoint.ChatConnectionHelper getInstance() {
        return com.zaltatro.fanxing.message.redpoint.ChatConnectionHelper.getInstance();
    }
}
