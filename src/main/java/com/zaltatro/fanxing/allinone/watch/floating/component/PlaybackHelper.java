package com.zaltatro.fanxing.allinone.watch.floating.component;

import com.zaltatro.fanxing.allinone.watch.floating.core.IFloatingLiveBusiness;

/**
 * A party room's playback in the floating window (room type 7). The window's business creates it (initHelpers); nothing in the tree asks more of it yet.
 */
public class PlaybackHelper {

    public PlaybackHelper(IFloatingLiveBusiness business) {
    }
}
