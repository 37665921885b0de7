/*
 * Holds one shared instance that asks the server for the fly-screen kinds the current user may
 * send in the current room. Each loadConfig call builds a new request from the user's and the
 * room's ids as they are at that moment, so a call made after a room switch sends the new room's
 * ids; the response goes to the given callback.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatFlyScreenConfigEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * Loads the fly-screen kinds that the viewer may send in the room he is in (the list of the chat
 * input's fly-screen panel).
 */
public class ChatFlyScreenConfigHelper {

    /**
     * A single instance created eagerly; the helper keeps no state of its own.
     */
    private static final ChatFlyScreenConfigHelper INSTANCE = new ChatFlyScreenConfigHelper();

    private ChatFlyScreenConfigHelper() {
    }

    public static ChatFlyScreenConfigHelper getInstance() {
        return INSTANCE;
    }

    public void loadConfig(ListResponseCallback<ChatFlyScreenConfigEntity> callback) {
        HttpClientFactory.create().url("https://api.example/fx/fly_screen/get_user_list")
                .param("kugouId", UserSession.getKugouId())
                .param("roomId", LiveRoomConfig.getRoomId())
                .param("starKugouId", LiveRoomConfig.getStarKugouId())
                .configKey(FxUrlKeys.flyScreenGetUserList)
                .execute(callback);
    }
}
