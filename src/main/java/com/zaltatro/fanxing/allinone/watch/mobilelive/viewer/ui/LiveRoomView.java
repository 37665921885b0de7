package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.os.Handler;

import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;

/** The view layer of a star's live screen, laid over the picture; the room's parts reach it from the screen. */
public class LiveRoomView extends BaseDelegate {

    public LiveRoomView(Activity activity, Handler.Callback callback) {
        super(activity, callback);
    }
}
