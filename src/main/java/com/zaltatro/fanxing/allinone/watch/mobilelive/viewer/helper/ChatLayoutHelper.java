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

    /** The chat list's own distance (dp) of the widgets beside it; the chat list that sets one is not in the build. */
    public static boolean hasCustomMargin() {
        return false;
    }

    public static int getCustomMargin() {
        return 0;
    }
}
