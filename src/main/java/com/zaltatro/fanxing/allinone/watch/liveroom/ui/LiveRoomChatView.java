package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.LiveViewerBaseUi;

/**
 * The room's chat view (RoomViewFactory.createChatView, for every room type), a room view on the
 * room's page.
 */
public class LiveRoomChatView extends LiveViewerBaseUi {

    public LiveRoomChatView(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
    }
}
