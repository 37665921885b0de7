package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.os.Handler;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * The auto-play state of a full-screen card, kept while the auto-play switch is on: whether the
 * card's video plays (the card's tap toggles it) and whether the page is idle (message 17's first
 * value is 0). Nothing reads this state yet: no first-commit caller starts a card's video from it.
 */
public class AutoPlayDelegate extends BaseDynamicDelegate {

    private boolean playing = true;
    private boolean idle = true;

    public AutoPlayDelegate(Activity activity, Handler.Callback callback) {
        super(activity, callback);
    }

    public void bindItem(DynamicsDetailEntity.DynamicsItem item) {
        setItem(item);
        playing = true;
    }

    public void onPlaybackStateChanged(boolean playing) {
        this.playing = playing;
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
    }
}
