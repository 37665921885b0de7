/*
 * Keeps the activity the window is bound to, for subclasses to use.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;

/**
 * 直播间窗口：绑定在所属的直播间页面上，由宿主的 RoomUiProvider 创建。
 */
public class LiveRoomPanel2 {

    protected final Activity activity;

    public LiveRoomPanel2(Activity activity) {
        this.activity = activity;
    }
}
