package com.zaltatro.fanxing.allinone.watch.liveroominone.videocover.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.fanxing.shortvideo.player.widget.SVPlayerView;

/**
 * The room's short-video picture (offline room's video items, game highlights): the short-video
 * player view, placed from layouts.
 */
public class FASVPlayerView extends SVPlayerView {

    public FASVPlayerView(Context context) {
        super(context);
    }

    public FASVPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
