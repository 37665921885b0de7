package com.zaltatro.fanxing.allinone.watch.dynamic;

import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerPanel;

/**
 * The highlight row of the dynamics list (the view with the id fa_dynamics_high_layout) as the
 * shared {@link com.zaltatro.fanxing.allinone.watch.dynamic.stats.DynamicVideoPlayer} drives it:
 * the player binds its picture to the row's panel and tells the row each change of state. The
 * list's card sets the row up for each bind through {@link VideoController}.
 */
public interface HighLightView extends VideoController {

    /** Sets the row's player up, once, as its holder is made (a highlight detail's row). */
    void init();

    /** The panel that shows the player's picture; null while the row has none. */
    PlayerPanel getPanel();

    /** The dynamic the row shows; the player keeps it to tell a rebound row from the same one. */
    Object getData();

    String getVideoUrl();

    boolean isPlaying();

    /** True once the row's clip played to its end, so autoplay skips it. */
    boolean isFinished();

    void onPrepare();

    void onPlaying();

    void onPaused();

    void onStopped();

    void onReleased();

    void onVideoSizeChanged(int width, int height);

    void showLoading(boolean show);

    /** The time left, as text; empty hides it. */
    void setRemainingTime(String time);

}
