/*
 * Keeps a card's play button, seek bar and time text in step with the player and sends taps and
 * seeks to the host as messages through BaseDynamicDelegate. The playing flag mirrors the last
 * onPlayStarted or onPlayPaused call. Because resume and pause send the same toggle, they use that
 * flag to decide whether to send it.
 */
package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;

import java.util.Locale;

/**
 * 动态视频卡的播放控件：播放/暂停键、进度条与时间。播放状态由 DynamicsVideoDelegate 转来
 * （onPlayStarted / onPlayPaused / updateProgress，秒）；点按键发 3（切换播放），拖动进度条发
 * 4（obj 为 0~1 的位置）。
 */
public class DynamicsVideoControls extends BaseDynamicDelegate implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private View container;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView timeText;
    private boolean tracking;
    private boolean playing;

    public DynamicsVideoControls(Activity activity, Handler.Callback handlerCallback) {
        super(activity, handlerCallback);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // Set before the null check, so attaching null clears it and isShowing turns false.
        container = view;
        if (view == null) {
            return;
        }
        playButton = (ImageView) view.findViewById(R.id.dynamics_controls_play);
        seekBar = (SeekBar) view.findViewById(R.id.dynamics_controls_seek);
        timeText = (TextView) view.findViewById(R.id.dynamics_controls_time);
        if (playButton != null) {
            playButton.setOnClickListener(this);
        }
        if (seekBar != null) {
            // A max of 1000 gives per-mille steps for both display and seeking.
            seekBar.setMax(1000);
            seekBar.setOnSeekBarChangeListener(this);
        }
    }

    /** Shows the controls at the start: paused, at 00:00. */
    public void prepare() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        onPlayPaused();
        updateProgress(0, 0);
    }

    public boolean isShowing() {
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    public void onPlayStarted() {
        playing = true;
        if (playButton != null) {
            playButton.setSelected(true);
        }
    }

    public void onPlayPaused() {
        playing = false;
        if (playButton != null) {
            playButton.setSelected(false);
        }
    }

    /** Back on the page: play again if paused. */
    public void resume() {
        // Both this and pause send the same toggle message, so the choice depends on the player's
        // callbacks keeping playing current.
        if (!playing) {
            notifyHost(obtainMessage(3));
        }
    }

    /** Leaving the page: pause if playing. */
    public void pause() {
        if (playing) {
            notifyHost(obtainMessage(3));
        }
    }

    /** position and duration in seconds */
    public void updateProgress(int position, int duration) {
        if (seekBar != null && !tracking) {
            // Example: 30 s of 120 gives 1000 * 30 / 120 = 250. A position past the end is capped
            // at full, and a zero duration shows 0. The bar is left alone while the user drags,
            // but the time text still updates.
            seekBar.setProgress(duration > 0 ? (int) (1000L * Math.min(position, duration) / duration) : 0);
        }
        if (timeText != null) {
            timeText.setText(formatTime(position) + "/" + formatTime(duration));
        }
    }

    static String formatTime(int seconds) {
        int s = Math.max(seconds, 0);
        // Minutes are not wrapped into hours, so 3725 s gives 62:05 and a negative value shows
        // 00:00; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    public void onClick(View v) {
        notifyHost(obtainMessage(3));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        // The position is sent as a fraction of the max, so a thumb at 250 sends 0.25.
        notifyHost(obtainMessage(4, Float.valueOf(seekBar.getProgress() / (float) seekBar.getMax())));
    }
}
