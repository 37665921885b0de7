/*
 * Abstract LiveRoomDelegate, built from an activity and a MediaContext, that requires subclasses
 * to supply refreshPlayer.
 */
package com.zaltatro.fanxing.allinone.watch.player;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

public abstract class BasePlayerHost extends LiveRoomDelegate {

    public BasePlayerHost(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    public abstract void refreshPlayer();
}
