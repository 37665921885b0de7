package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

/**
 * A chat message event handed to the chat rows that listen for it.
 */
public class ChatMsgHelper {

    /** A chat row that takes chat message events. */
    public interface Callback {
        void onChatMsgEvent(ChatMsgHelper chatMsgHelper);
    }

    private final String message;

    public ChatMsgHelper(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

}
