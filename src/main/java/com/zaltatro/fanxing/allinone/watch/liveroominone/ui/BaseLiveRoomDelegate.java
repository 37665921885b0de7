package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.DelegateConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileLiveRoomListener;

/**
 * A delegate of the star's live room: its messages go to the room's screen, and it subscribes to
 * the room's socket once the room is given (registerSocketListener).
 */
public class BaseLiveRoomDelegate extends LiveRoomMediaBase {

    public BaseLiveRoomDelegate(Activity activity, DelegateConfig config, MobileLiveRoomListener listener) {
        super(activity, listener);
    }

    /** The room is given: a subclass subscribes to its socket messages here. */
    public void registerSocketListener(long roomId) {
    }

    /** The screen lets go of this delegate. */
    public void onDetach() {
    }
}
