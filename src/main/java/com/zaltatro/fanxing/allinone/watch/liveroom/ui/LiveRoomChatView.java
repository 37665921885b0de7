package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.ChatDelegate;

/**
 * The room's chat view (RoomViewFactory.createChatView, for every room type): the room's chat
 * (ChatDelegate) of the room's type, a room view on the room's page.
 */
public class LiveRoomChatView extends ChatDelegate {

    public LiveRoomChatView(Activity activity, ViewerHelper viewerHelper) {
        super(activity, false, LiveRoomConfig.getLiveRoomType(), viewerHelper);
    }
}
