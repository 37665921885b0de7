package com.zaltatro.fanxing.shortvideo.controller;

import android.widget.TextView;

import com.zaltatro.fanxing.modul.playlist.VideoLayout;

/**
 * A list cell that can play its short video in place: where it plays, whether it is in sight and
 * how it plays.
 */
public interface PlayableVideoItem {
    /** The text view that shows the play status, or null. */
    TextView getStatusTextView();

    VideoLayout getVideoLayout();

    /** True when the cell is hidden or less than half of it is visible. */
    boolean isOutOfSight();

    boolean canAutoPlay();

    void onVisibleRatioChanged(float ratio);

    boolean isLooping();

    long getItemId();
}
