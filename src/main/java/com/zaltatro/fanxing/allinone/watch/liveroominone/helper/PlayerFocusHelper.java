/*
 * Ties the page's registered players to audio focus: resume requests focus for music playback and
 * pause gives it up, both through one listener. When focus is lost for good or for a while, every
 * registered player that is playing is paused. Players are not resumed when focus comes back, and
 * with no app context resume and pause do nothing.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.Context;
import android.media.AudioManager;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面里的播放器与音频焦点：resume 时申请焦点，pause 时放开；焦点被别的应用拿走时暂停登记的播放器
 */
public class PlayerFocusHelper {

    private static final PlayerFocusHelper INSTANCE = new PlayerFocusHelper();

    /**
     * Each player appears at most once, since register skips null and players already in the list.
     */
    private final List<MvPlayManager> players = new ArrayList<>();

    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                // The loop runs over a copy, so a register or unregister made from inside
                // pausePlay cannot break it.
                for (MvPlayManager player : new ArrayList<>(players)) {
                    if (player.isPlaying()) {
                        player.pausePlay();
                    }
                }
            }
        }
    };

    private PlayerFocusHelper() {
    }

    public static PlayerFocusHelper getInstance() {
        return INSTANCE;
    }

    public void register(MvPlayManager player) {
        if (player != null && !players.contains(player)) {
            players.add(player);
        }
    }

    public void unregister(MvPlayManager player) {
        players.remove(player);
    }

    public void resume() {
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            // The same listener object is passed to abandonAudioFocus in pause, which is how the
            // system matches the two calls.
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void pause() {
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    private AudioManager getAudioManager() {
        Context context = FanxingAppFacade.getContext();
        return context != null ? (AudioManager) context.getSystemService(Context.AUDIO_SERVICE) : null;
    }
}
