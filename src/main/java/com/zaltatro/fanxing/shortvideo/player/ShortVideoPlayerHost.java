package com.zaltatro.fanxing.shortvideo.player;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.player.BasePlayerHost;

/** The player host of the short video list, bound to the list's activity and media context. */
public class ShortVideoPlayerHost extends BasePlayerHost {

    public ShortVideoPlayerHost(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    /** The list's items hold their own players, so the host has nothing of its own to refresh. */
    @Override
    public void refreshPlayer() {
    }
}
