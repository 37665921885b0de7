package com.zaltatro.fanxing.allinone.adapter.roomui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.LiveRoomPanel2;

/**
 * 直播间UI提供者接口
 */
public interface RoomUiProvider {

    /**
     * 直播间窗口
     */
    public LiveRoomPanel2 createPanel(Activity activity);
}
