package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.content.Context;

/**
 * The user pages' name for {@link com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher}.
 */
public class ChatLauncher {

    public static void startChat(Context context, int source, long kugouId, String nickName, String userLogo,
                                 int roomId, int from, int sourceId) {
        com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher.startChat(context, source, kugouId, nickName, userLogo, roomId, from, sourceId);
    }
}
