package com.zaltatro.fanxing.allinone.watch.dynamic.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.fanxing.allinone.watch.dynamic.DynamicVideoPlayer;

/**
 * The auto-playing video of a dynamic's detail page. It plays through its own video view, not
 * through the app's player, so it hands out no player view.
 */
public class AutoPlayVideoLayout extends com.zaltatro.allinone.watch.dynamic.widget.AutoPlayVideoLayout
        implements DynamicVideoPlayer {

    public AutoPlayVideoLayout(Context context) {
        super(context);
    }

    public AutoPlayVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the layout's player ready. */
    public void initView() {
        initPlayer();
    }

    @Override
    public PlayerView getVideoView() {
        return null;
    }
}
