package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

/**
 * The room's chat list layout: whether the chat list shows (the room's plain entries then go into
 * it instead of the entry banner). The chat list itself (ChatDelegate) is not in the build, so the
 * room shows no chat list.
 */
public class ChatLayoutHelper {

    private ChatLayoutHelper() {
    }

    public static boolean isChatVisible() {
        return false;
    }
}
