package com.zaltatro.fanxing.allinone.watch.msgcenter.voice;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.PlayMusicManager;

/**
 * A recommended user's voice signature in the message list: a tap plays it through
 * PlayMusicManager (keyed by getMusicKey), another tap or stopVoice stops it; the listener hears
 * play and stop.
 */
public class RecommendSignVoiceView extends TextView implements View.OnClickListener,
        PlayMusicManager.PlayStateListener {

    /** Hears a voice signature start (its address and user) and stop. */
    public interface OnVoicePlayListener {
        void onVoicePlay(String rawPath, long userId);

        void onVoiceStop();
    }

    private String rawPath;
    private long userId;
    private OnVoicePlayListener listener;

    public RecommendSignVoiceView(Context context) {
        this(context, null);
    }

    public RecommendSignVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        updateState(false);
    }

    /** The key that names a user's voice signature in PlayMusicManager; empty without an address. */
    public static String getMusicKey(String rawPath, long userId) {
        if (TextUtils.isEmpty(rawPath)) {
            return "";
        }
        return userId + "_" + rawPath;
    }

    /** Shows the voice of userId at rawPath (hidden when there is none). */
    public void setVoice(String rawPath, long userId, OnVoicePlayListener listener) {
        this.rawPath = rawPath;
        this.userId = userId;
        this.listener = listener;
        setVisibility(TextUtils.isEmpty(rawPath) ? View.GONE : View.VISIBLE);
        boolean playing = isCurrent() && PlayMusicManager.getInstance().isPlaying();
        if (playing) {
            PlayMusicManager.getInstance().setPlayStateListener(this);
        }
        updateState(playing);
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(rawPath)) {
            return;
        }
        if (isCurrent() && PlayMusicManager.getInstance().isPlaying()) {
            stopVoice(true);
            return;
        }
        PlayMusicManager.getInstance().setPlayStateListener(this);
        PlayMusicManager.getInstance().prepare(rawPath, getMusicKey(rawPath, userId), 0, 0);
        PlayMusicManager.getInstance().start();
    }

    /** Stops this voice if it is the player's clip; notify tells the listener of the stop. */
    public void stopVoice(boolean notify) {
        if (isCurrent()) {
            PlayMusicManager.getInstance().setPlayStateListener(null);
            PlayMusicManager.getInstance().stop();
        }
        updateState(false);
        if (notify && listener != null) {
            listener.onVoiceStop();
        }
    }

    private boolean isCurrent() {
        String key = getMusicKey(rawPath, userId);
        return !TextUtils.isEmpty(key) && TextUtils.equals(key, PlayMusicManager.getInstance().getCurrentMusicKey());
    }

    private void updateState(boolean playing) {
        setText(playing ? "\u25A0 语音签名" : "\u25B6 语音签名");
        setSelected(playing);
    }

    @Override
    public void onPlay(String url) {
        updateState(true);
        if (listener != null) {
            listener.onVoicePlay(rawPath, userId);
        }
    }

    @Override
    public void onStop(String url) {
        voiceEnded();
    }

    @Override
    public void onComplete(String url) {
        voiceEnded();
    }

    @Override
    public void onPause(String url) {
        updateState(false);
    }

    @Override
    public void onReset(String url, int bufferProgress) {
        voiceEnded();
    }

    private void voiceEnded() {
        PlayMusicManager.getInstance().setPlayStateListener(null);
        updateState(false);
        if (listener != null) {
            listener.onVoiceStop();
        }
    }
}
