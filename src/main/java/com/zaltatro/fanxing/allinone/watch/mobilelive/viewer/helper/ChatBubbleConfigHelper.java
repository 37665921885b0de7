package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * The chat bubbles of the chat input's bubble panel: the viewer's bubble list in the room he is
 * in, and whether the panel's entrance shows. ChatBubbleManager asks and keeps them.
 */
public class ChatBubbleConfigHelper {

    private static final ChatBubbleConfigHelper INSTANCE = new ChatBubbleConfigHelper();

    private ChatBubbleConfigHelper() {
    }

    public static ChatBubbleConfigHelper getInstance() {
        return INSTANCE;
    }

    /** The viewer's bubbles (a list of ChatBubbleConfigEntity under "list"), for the callback. */
    public void loadConfig(RequestCallback<String> callback) {
        ChatBubbleManager.getInstance().fetchUserBubbleList(callback, UserSession.isNewUser(), LiveRoomConfig.isStarFollowed());
    }

    /** The bubble entrance shows once its configuration says so. */
    public boolean isEnterEnabled() {
        return ChatBubbleManager.getInstance().isEnterConfigShown();
    }
}
