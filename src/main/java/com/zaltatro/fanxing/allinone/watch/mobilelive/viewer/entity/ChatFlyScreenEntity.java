package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A fly-screen kind (a chat message that flies across the room) with its day and night styles.
 */
public class ChatFlyScreenEntity {
    public int id;
    public List<ChatChatFlyScreenStyle> styles = new ArrayList<>();
    /** Where a kind that the viewer may not use yet takes him: 1 the star's room, 4 the rich level page, else redirectUrl. */
    public int type;
    public String redirectUrl = "";
    /** The input's hint while this kind is chosen. */
    public String selectHint = "";

    public String getSelectHintText() {
        return selectHint;
    }

    /** A style of the kind: night 1 for the night theme; styleContent is its JSON (colours, style). */
    public static class ChatChatFlyScreenStyle {
        public int night;
        public String styleContent = "";
    }
}
