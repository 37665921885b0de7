/*
 * Play/pause button and progress bar for the player page, driven by a DynamicPlayerDelegate. When
 * that player gets this controller through its setController, it calls setPlayer here. The player
 * then pushes position, duration and play state through setProgress while it plays. The button
 * calls the player's togglePlay. A drag on the bar sets the seeking flag, which freezes the bar
 * against those pushes until release; release seeks the player and reports screen modes 0 and then
 * 1 to the page callback. show and hide only switch the root view's visibility.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.dynamic.DynamicPlayCallback;
import com.zaltatro.fanxing.allinone.watch.dynamic.player.DynamicPlayerDelegate;

/**
 * The controls of a dynamic's player page: a play/pause button and the progress bar, which the
 * player keeps in step and a drag seeks. The page shows and hides them with its title bar.
 */
public class PlayControllerDelegate extends MessageFactory implements View.OnClickListener {

    private final DynamicPlayCallback callback;
    private DynamicPlayerDelegate player;
    private TextView playButton;
    private SeekBar seekBar;
    /**
     * This is true only between the start and the end of a drag on the bar. While it is set,
     * setProgress leaves the bar alone, so the player's periodic updates do not snap the thumb
     * away from the finger.
     */
    private boolean seeking;

    public PlayControllerDelegate(Activity activity, DynamicPlayCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        if (view == null) {
            return;
        }
        playButton = view.findViewById(R.id.fa_mv_controller_play_btn);
        if (playButton != null) {
            playButton.setOnClickListener(this);
        }
        seekBar = view.findViewById(R.id.fa_mv_controller_seek_bar);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                    seeking = true;
                    // The controls stay up while dragged (mode 0), and hide again later (mode 1).
                    callback.onScreenModeChanged(0);
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    // Cleared before the seek, so the progress update that the player's seekTo
                    // posts can move the bar again.
                    seeking = false;
                    if (player != null) {
                        // The bar's max is the duration in milliseconds (see setProgress), so its
                        // value is passed straight through as the seek position in milliseconds.
                        player.seekTo(bar.getProgress());
                    }
                    callback.onScreenModeChanged(1);
                }
            });
        }
    }

    public void setPlayer(DynamicPlayerDelegate player) {
        this.player = player;
    }

    /** The player's position and length (ms), and whether it plays. */
    public void setProgress(long position, long duration, boolean playing) {
        if (seekBar != null && !seeking) {
            // Negative values are clamped to 0, since a player not yet prepared can report -1. For
            // example, position 12000 with duration 60000 gives max 60000 and progress 12000,
            // which puts the thumb at 20%.
            seekBar.setMax((int) Math.max(duration, 0));
            seekBar.setProgress((int) Math.max(position, 0));
        }
        if (playButton != null) {
            // The selected state lets a state-list background follow playback. The label reads
            // "pause" while playing and "play" while paused.
            playButton.setSelected(playing);
            playButton.setText(playing ? R.string.fa_mv_controller_pause : R.string.fa_mv_controller_play);
        }
    }

    /** The progress bar is being dragged. */
    public boolean isSeeking() {
        return seeking;
    }

    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before setPlayer are ignored, since there is no player to toggle yet.
        if (v.getId() == R.id.fa_mv_controller_play_btn && player != null) {
            player.togglePlay();
        }
    }
}
