package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatFlyScreenEntity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The fly-screen kinds that the chat's fly-screen list offers, by id, and the style of a kind for
 * the room's theme.
 */
public class ChatFlyScreenHelper {

    private static final ChatFlyScreenHelper INSTANCE = new ChatFlyScreenHelper();

    private final Map<Integer, ChatFlyScreenEntity> flyScreens = new ConcurrentHashMap<>();

    private ChatFlyScreenHelper() {
    }

    public static ChatFlyScreenHelper getInstance() {
        return INSTANCE;
    }

    /** The kind of that id; null when the list does not hold it. */
    public ChatFlyScreenEntity getFlyScreen(int id) {
        return flyScreens.get(id);
    }

    /** The style for the theme (nightMode: the night style), else the first one; null for none. */
    public ChatFlyScreenEntity.ChatChatFlyScreenStyle getStyle(boolean nightMode, List<ChatFlyScreenEntity.ChatChatFlyScreenStyle> styles) {
        if (styles == null || styles.isEmpty()) {
            return null;
        }
        for (ChatFlyScreenEntity.ChatChatFlyScreenStyle style : styles) {
            if ((style.night == 1) == nightMode) {
                return style;
            }
        }
        return styles.get(0);
    }
}
