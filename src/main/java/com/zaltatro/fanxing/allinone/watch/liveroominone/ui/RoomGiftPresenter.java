package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.RoomPanelListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.LiveViewerBaseUi;

/**
 * The room's gift presenter (RoomViewFactory.createRoomPresenter, for every room type): a room view
 * that is prepared and released with the room.
 */
public class RoomGiftPresenter extends LiveViewerBaseUi implements RoomPanelListener {

    public RoomGiftPresenter(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
    }

    /** Nothing is made before the room's views are bound. */
    @Override
    public void onPrepare() {
    }

    @Override
    public BaseActivityPresenter getDelegate() {
        return this;
    }
}
