package com.zaltatro.fanxing.modul.mainframe.helper;

/**
 * What a launch asked the main frame's message tab to open: the chat (user and nickname) and the
 * tab and index of the message center, handed on to the tab when it is built.
 */
public class MainFrameHelper {
    private static final MainFrameHelper INSTANCE = new MainFrameHelper();

    public String chatNickName = "";
    public int imIndex = -1;
    public String imChatFromKugouId = "";
    public String imChatToKugouId = "";

    public static MainFrameHelper getInstance() {
        return INSTANCE;
    }
}
