/*
 * Extends the base live-room class with one hook, onRoomIdChanged, which does nothing here.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

/**
 * 同 {@link com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase}，
 * 部分直播间代理用这个包名引用它。
 */
public class LiveRoomMediaBase extends com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase {

    public LiveRoomMediaBase(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    @Override
    public void onEnterRoom(long roomId) {
        super.onEnterRoom(roomId);
        // This runs only after super.onEnterRoom returns, and it passes the same roomId.
        onRoomIdChanged(roomId);
    }

    /** 进入（或切到）房间 roomId：子类在这里订阅这个房间的消息 */
    public void onRoomIdChanged(long roomId) {
    }
}
