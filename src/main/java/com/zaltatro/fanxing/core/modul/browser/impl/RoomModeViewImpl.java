package com.zaltatro.fanxing.core.modul.browser.impl;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomModeView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * The room's web dialog that belongs to the room mode it was opened in (a normal live, a PK, a
 * talent show): when the room changes to another mode it closes.
 */
public class RoomModeViewImpl extends BrowserDialogImpl implements RoomModeView {

    private LiveRoomMode shownMode;

    public RoomModeViewImpl(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    @Override
    public void show() {
        shownMode = LiveRoomConfig.getLiveRoomMode();
        super.show();
    }

    @Override
    public void onRoomModeChanged(LiveRoomMode liveRoomMode) {
        if (isShowing() && shownMode != null && shownMode != liveRoomMode) {
            dismiss();
        }
    }
}
