package com.zaltatro.fanxing.main.tab;

import com.zaltatro.fanxing.message.redpoint.ChatConnectionHelper;

/**
 * The main frame's tab marks (the dynamics tab's new message dot), under the name that the
 * dynamics list uses; ChatConnectionHelper keeps them.
 */
public class MainTabHelper {

    private static final MainTabHelper INSTANCE = new MainTabHelper();

    public static MainTabHelper getInstance() {
        return INSTANCE;
    }

    public boolean hasNewMsg(String key) {
        return ChatConnectionHelper.getInstance().isUnread(key);
    }

    public void setNewDynamicsMsg(boolean showing) {
        ChatConnectionHelper.getInstance().setNewDynamicsMsg(showing);
    }
}
